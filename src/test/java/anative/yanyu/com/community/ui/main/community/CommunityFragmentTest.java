package anative.yanyu.com.community.ui.main.community;

import static anative.yanyu.com.community.ui.main.community.Resident.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.main.MainActivity;
import anative.yanyu.com.community.ui.oneCallPolice.OneCallPoliceActivity;
import anative.yanyu.com.community.ui.propertyPay.PropertyPayActivity;

import com.cqyanyu.mvpframework.X;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class CommunityFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    private MainActivity main;
    private View page;

    /** The main screen after login, on the bottom bar's 社区 page once its community has loaded. */
    private void open() throws Exception {
        Resident.logIn();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("name", "13800138000").putExtra("psw", "123456")).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        ViewPager pager = main.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getCurrentItem());
        page = main.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2").getView();
        waitFor(() -> ((TextView) page.findViewById(R.id.public_title2)).length() > 0 && tabs().getChildCount() > 0);
    }

    private ViewGroup tabs() {
        return page.findViewById(R.id.tabViewPager2);
    }

    private TextView tab(int index) {
        return (TextView) ((ViewGroup) tabs().getChildAt(index / 4)).getChildAt(index % 4);
    }

    // J81: the page shows the resident's community, its newest notices, life and public services, and
    // (the resident handles events there) the tab set with 事件处理.
    @Test
    public void loadsTheCommunity() throws Exception {
        open();
        assertEquals("翠湖小区", ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("100", X.prefer().getString(MyContext.orgID));
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.notice_list)).getChildCount() > 0);
        assertEquals("社区卫生服务站", ((TextView) page.findViewById(R.id.pub_title1)).getText().toString());
        assertEquals(2, ((android.widget.GridView) page.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("事件处理", tab(4).getText().toString());
        assertEquals(1, X.prefer().getInt(MyContext.Person_Date));
    }

    // J82: picking the community in the address list stores it as the chosen one.
    @Test
    public void switchesCommunity() throws Exception {
        open();
        page.findViewById(R.id.rl_address).performClick();
        Resident.pick(0);
        assertEquals("翠湖小区", X.prefer().getString(MyContext.AreaName));
        assertEquals("1", X.prefer().getString(MyContext.HouseID));
    }

    // J83: a service tab opens its screen, one not open yet says so, and the alarm button opens the alarm.
    @Test
    public void tabsAndAlarmOpenScreens() throws Exception {
        open();
        tab(1).performClick();
        assertEquals(PropertyPayActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tab(6).performClick();
        assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.text_baojin).performClick();
        assertEquals(OneCallPoliceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
