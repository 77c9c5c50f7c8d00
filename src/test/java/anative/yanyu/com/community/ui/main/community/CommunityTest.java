/*
 * Exercises the community page of MainActivity and the screens behind it, with ServerRule applied
 * to each test. Before each test, logIn signs the seeded resident in through the Api directly and
 * stores the user id, the user info and org id "100", so screens opened without the login page
 * find a session. Screens are built with open, filled in with type and read back with text and
 * rows. Results are checked either through the UI or by calling the same Api with blockingFirst to
 * see what the server now holds.
 */
package anative.yanyu.com.community.ui.main.community;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.EventHandleBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.complaint.ComplaintActivity;
import anative.yanyu.com.community.ui.eventHandle.EventHandleActivity;
import anative.yanyu.com.community.ui.main.MainActivity;
import anative.yanyu.com.community.ui.noticeNew.NoticeNewActivity;
import anative.yanyu.com.community.ui.oneCallPolice.OneCallPoliceActivity;
import anative.yanyu.com.community.ui.propertyPay.PropertyPayActivity;
import anative.yanyu.com.community.ui.reportRepair.ReportRepairActivity;
import anative.yanyu.com.community.ui.uiAcyivity.HandleDetialActivity;
import anative.yanyu.com.community.ui.uiAcyivity.MyRepareActivity;
import anative.yanyu.com.community.ui.uiAcyivity.MyRepareDetialActivity;
import anative.yanyu.com.community.ui.uiAcyivity.PayMoneyActivity;
import anative.yanyu.com.community.ui.uiAcyivity.ShareCarActivity;
import anative.yanyu.com.community.ui.uiAcyivity.ShareSetActivity;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;


import net.merise.lock.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

/** The community page and the screens it opens, for the seeded resident. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * blockingFirst on the RxJava observables this returns waits for the first reply, so tests can
     * seed and check server state in line.
     */
    private final Api api = BaseApi.createApi(Api.class);
    private String uid;

    @Before
    public void logIn() {
        UserInfoEntity user = api.login("13800138000", "123456", "android", "1.0", "0", "test").blockingFirst().getData();
        // The assignment also fills uid, which later Api checks pass as the user id.
        X.prefer().setString(MyContext.User_id, uid = user.getUid());
        X.user().setUserInfo(user);
        // This org id comes back as orginId in the payment intent and as the argument to
        // shareCar1.
        X.prefer().setString(MyContext.orgID, "100");
    }

    /**
     * The intent may be null, as for screens opened without extras.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Takes id and text pairs: an odd count fails on the missing text, and each id must be an
     * Integer and each text a String.
     */
    private static void type(Activity a, Object... idAndText) {
        for (int i = 0; i < idAndText.length; i += 2) {
            ((TextView) a.findViewById((Integer) idAndText[i])).setText((String) idAndText[i + 1]);
        }
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * XRecyclerView wraps a RecyclerView; rows are counted and clicked on that inner view.
     */
    private static RecyclerView rows(View v) {
        return ((XRecyclerView) v.findViewById(R.id.xRecyclerView)).getRecyclerView();
    }

    private static RecyclerView rows(Activity a) {
        return rows(a.getWindow().getDecorView());
    }

    /**
     * Reads the list from the latest popup window the application showed, so it must be called
     * after the click that opens it.
     */
    private static ListView popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
    }

    /**
     * waitFor gives up silently, so the assert turns a screen that never finished into a failure.
     */
    private static void submit(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    /** The main screen's 社区 page, once loaded. */
    private View community(MainActivity[] main) throws Exception {
        // The name and psw extras are those the login page puts on the intent when it opens the
        // main screen.
        main[0] = open(MainActivity.class, new Intent().putExtra("name", "13800138000").putExtra("psw", "123456"));
        ((ViewGroup) main[0].findViewById(R.id.bottomBarLayout)).getChildAt(1).performClick();
        // Bottom bar child 1 leads to pager page 2, so bar order and page order differ; the assert
        // pins that mapping.
        assertEquals(2, ((ViewPager) main[0].findViewById(R.id.mViewPager)).getCurrentItem());
        // The tag is the one FragmentPagerAdapter gives its pages: android:switcher, the pager id
        // and the position.
        View page = main[0].getFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2").getView();
        // The second public title and the first tab both come from the server, so the page counts
        // as loaded only when both are there.
        waitFor(() -> text(page, R.id.public_title2).length() > 0 && tab(page, 0) != null);
        return page;
    }

    /**
     * Tabs sit four to a row: index 6 is row 6 / 4 = 1, cell 6 % 4 = 2, and index 4 is row 1, cell
     * 0.
     */
    private static TextView tab(View page, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabViewPager2)).getChildAt(index / 4);
        // Returns null while the row is not yet built, which lets waitFor keep polling.
        return row == null ? null : (TextView) row.getChildAt(index % 4);
    }

    // The community, its notices, life and public services (the first two of three), and the tabs with 事件处理
    // (the resident handles events).
    @Test
    public void communityPageLoads() throws Exception {
        View page = community(new MainActivity[1]);
        assertEquals("翠湖小区", text(page, R.id.tv_address));
        waitFor(() -> ((ViewGroup) page.findViewById(R.id.notice_list)).getChildCount() > 0);
        // The two titles are joined with a space so one assert checks both.
        assertEquals("社区卫生服务站 社区图书室", text(page, R.id.pub_title1) + " " + text(page, R.id.public_title2));
        assertEquals(2, ((GridView) page.findViewById(R.id.gridView)).getAdapter().getCount());
        assertEquals("事件处理", tab(page, 4).getText().toString());
    }

    // Picking the community stores it; tabs open screens or say not open; the alarm opens.
    @Test
    public void switchCommunityTabsAndAlarm() throws Exception {
        MainActivity[] main = new MainActivity[1];
        View page = community(main);
        page.findViewById(R.id.rl_address).performClick();
        // Picks the first community in the popup; its name and house id then appear in
        // preferences.
        popup().performItemClick(null, 0, 0);
        assertEquals("翠湖小区", X.prefer().getString(MyContext.AreaName));
        assertEquals("1", X.prefer().getString(MyContext.HouseID));
        tab(page, 1).performClick();
        assertEquals(PropertyPayActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
        tab(page, 6).performClick();
        assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.text_baojin).performClick();
        assertEquals(OneCallPoliceActivity.class.getName(), shadowOf(main[0]).getNextStartedActivity().getComponent().getClassName());
    }

    // The first house's two unpaid bills; nothing ticked is refused; both ticked go to the payment;
    // the house list is not doubled when the screen comes back; ticked bills do not go with another house.
    @Test
    public void propertyPay() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<PropertyPayActivity> c = Robolectric.buildActivity(PropertyPayActivity.class).setup();
        PropertyPayActivity a = c.get();
        waitFor(() -> rows(a).getChildCount() == 2);
        assertEquals("1栋1单元101", text(a, R.id.tv_home));
        a.findViewById(R.id.tv_pay).performClick();
        // With nothing ticked the total is zero and the payment is refused.
        assertEquals("结算金额必须大于0", ShadowToast.getTextOfLatestToast());
        rows(a).getChildAt(0).performClick();
        rows(a).getChildAt(1).performClick();
        // Ticking both rows sums both bills into the shown total.
        assertEquals("￥241.00", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), pay.getComponent().getClassName());
        // Joined for a single assert: payId "1,2" for the two ticked bills, houseId of the first
        // house, and orginId set in logIn.
        assertEquals("1,2 1 100", pay.getStringExtra("payId") + " " + pay.getStringExtra("houseId") + " " + pay.getStringExtra("orginId"));
        c.pause().resume();
        // After the resume the first bill must be unticked again; this is read from the adapter's
        // data rather than the view.
        waitFor(() -> !((PayBean) ((XRecyclerView) a.findViewById(R.id.xRecyclerView)).getAdapter().getData(0).get(0)).isBaseSelect());
        a.findViewById(R.id.ll_home).performClick();
        // There are still two houses after the resume, so reloading did not append the list a
        // second time.
        assertEquals(2, popup().getCount());
        // Ticks a bill on the first house before switching, to check that the tick does not follow
        // to the other house.
        rows(a).getChildAt(0).performClick();
        a.findViewById(R.id.ll_home).performClick();
        popup().performItemClick(null, 1, 1); // 3栋2单元502, whose only bill is paid
        waitFor(() -> rows(a).getChildCount() == 0);
        // A zero total after the switch shows the earlier tick did not carry over, and the pay
        // click then starts nothing.
        assertEquals("￥0.00", text(a, R.id.tv_money));
        a.findViewById(R.id.tv_pay).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // WeChat answers unpaid; the bills stay unpaid.
    @Test
    public void payingIsAnsweredUnpaid() throws Exception {
        PayMoneyActivity a = open(PayMoneyActivity.class, new Intent().putExtra("money", "￥241.00")
                .putExtra("orginId", "100").putExtra("houseId", "1").putExtra("payId", "1,2"));
        a.findViewById(R.id.tv_pay).performClick();
        // peek leaves the intent queued, so the get below still returns it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The WeChat entry screen is built from the intent the payment started and finishes at
        // once.
        assertTrue(open(WXPayEntryActivity.class, shadowOf(a).getNextStartedActivity()).isFinishing());
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // payMoney("1") still returns two bills, so nothing was marked paid.
        assertEquals(2, api.payMoney("1").blockingFirst().getData().size());
    }

    // The first type's notices, newest first; another type shows its own.
    @Test
    public void noticesByType() throws Exception {
        NoticeNewActivity a = open(NoticeNewActivity.class, null);
        waitFor(() -> rows(a).getChildCount() == 2);
        assertEquals("电梯年检", text(rows(a).getChildAt(0), R.id.title));
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabViewPager)).getChildAt(0)).getChildAt(1).performClick();
        // After clicking the second tab in the first row of type tabs, only that type's single
        // notice is listed.
        waitFor(() -> rows(a).getChildCount() == 1);
        assertEquals("端午节包粽子活动", text(rows(a).getChildAt(0), R.id.title));
    }

    // Empty content is refused; the alarm goes out.
    @Test
    public void alarm() throws Exception {
        OneCallPoliceActivity a = open(OneCallPoliceActivity.class, null);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_content, "3栋楼道有烟");
        submit(a, R.id.tv_submit);
    }

    // A complaint about the first area of the community.
    @Test
    public void complaint() throws Exception {
        ComplaintActivity a = open(ComplaintActivity.class, null);
        // The area comes from the server, so the content is typed only after it is shown.
        waitFor(() -> text(a, R.id.tv_area).equals("东区"));
        type(a, R.id.et_content, "夜间噪音");
        submit(a, R.id.tv_submit);
    }

    // First house and owner's number filled in; a wrong number is refused; the report is saved.
    @Test
    public void reportRepair() throws Exception {
        ReportRepairActivity a = open(ReportRepairActivity.class, null);
        // Phone and house are filled in from the server; both are awaited before the test types
        // over them.
        waitFor(() -> text(a, R.id.et_phone).equals("13800138000") && text(a, R.id.tv_home).startsWith("1栋"));
        assertEquals("13800138000", text(a, R.id.et_phone));
        a.findViewById(R.id.tv_type).performClick();
        // Picks the second repair type from the popup.
        popup().performItemClick(null, 1, 1);
        // This phone number has ten digits, one short, so the submit below is refused.
        type(a, R.id.et_title, "水管漏水", R.id.et_content, "卫生间水管漏水", R.id.et_name, "张三", R.id.et_phone, "1380013800");
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_phone, "13800138000");
        submit(a, R.id.tv_submit);
        // The new report is read as the second entry of this user's list.
        assertEquals("水管漏水", api.myRepare(uid).blockingFirst().getData().get(1).getTitle());
    }

    // My handled report is rated 4 stars from its detail; rating it again is refused.
    @Test
    public void myReportsAndRating() throws Exception {
        MyRepareActivity list = open(MyRepareActivity.class, null);
        waitFor(() -> rows(list).getChildCount() == 1);
        rows(list).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        // This screen is opened before the rating and used after it, so the repeat is tried from a
        // screen loaded while the report was still unrated.
        MyRepareDetialActivity again = open(MyRepareDetialActivity.class, detail);
        rate(open(MyRepareDetialActivity.class, detail));
        assertEquals("评价成功!", ShadowToast.getTextOfLatestToast());
        // Child 3 of the rating bar is the fourth star, hence a rating of 4.
        assertEquals(4, api.myRepare(uid).blockingFirst().getData().get(0).getSatisfactionExt());
        rate(again);
        assertEquals("已评价", ShadowToast.getTextOfLatestToast());
    }

    private static void rate(MyRepareDetialActivity a) throws Exception {
        // Clearing the toasts first makes the wait below catch this rating's answer rather than an
        // older toast.
        ShadowToast.reset();
        a.findViewById(R.id.mGoEvaluationTv).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) d.findViewById(R.id.mRatingBar)).getChildAt(3).performClick();
        d.findViewById(R.id.mSureTv).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    // The 已完成 tab lists the handled report; a tap opens it.
    @Test
    public void eventsByTab() throws Exception {
        EventHandleActivity a = open(EventHandleActivity.class, null);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The third tab's fragment is found by the pager tag for position 2.
        RecyclerView rows = rows(a.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2").getView());
        waitFor(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("厨房下水道堵塞", ((EventHandleBean) detail.getSerializableExtra("EventHandleBean")).getTitle());
        // This tab passes eventType 3 to the detail screen.
        assertEquals("3", detail.getStringExtra("eventType"));
    }

    // A new report accepted from its detail moves to 处理中.
    @Test
    public void acceptEvent() throws Exception {
        // Creates a report through the Api so list type 1 has one to accept.
        api.saveHouse("0", "电梯异响", "2栋电梯异响", "1", "张三", "13800138000", "100", "1", "[]").blockingFirst();
        EventHandleBean bean = api.getRepairList(uid, "1").blockingFirst().getData().get(0);
        submit(open(HandleDetialActivity.class, new Intent().putExtra("EventHandleBean", bean).putExtra("eventType", "1")), R.id.mAcceptTv);
        // After accepting, the report heads list 2, the 处理中 list.
        assertEquals("电梯异响", api.getRepairList(uid, "2").blockingFirst().getData().get(0).getTitle());
    }

    // The space is not shared; a share needs its fields; then it is shared.
    @Test
    public void shareParkingSpace() throws Exception {
        ShareCarActivity list = open(ShareCarActivity.class, null);
        waitFor(() -> rows(list).getChildCount() == 1);
        // The row's time field shows 未分享 while the space is not shared.
        assertEquals("未分享", text(rows(list).getChildAt(0), R.id.time));
        rows(list).getChildAt(0).performClick();
        ShareSetActivity a = open(ShareSetActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("B1-018", text(a, R.id.tv_car));
        a.findViewById(R.id.tv_submit).performClick();
        // An empty start time is the first field refused.
        assertEquals("开始时间不能为空", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_start, "2024-04-01", R.id.et_end, "2024-04-30", R.id.et_money, "300", R.id.et_unit, "月");
        submit(a, R.id.tv_submit);
        // The saved end date is read back from the org's share list.
        assertEquals("2024-04-30", api.shareCar1("100").blockingFirst().getData().get(0).getEndDate());
    }
}
