/*
 * Hosts three tabbed lists, each an EventHandleTabFragment created with type "1", "2" or "3". A
 * ViewPager pages between them and MyTabLayout mirrors it. The activity subscribes to EventBus for
 * its whole lifetime. When a HandleEvent arrives, it switches the pager to the position that event
 * carries, so other screens can bring a chosen tab forward.
 */
package anative.yanyu.com.community.ui.eventHandle;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.event.HandleEvent;
import anative.yanyu.com.community.ui.eventHandle.eventHandleTab.EventHandleTabFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cqyanyu.mvpframework.adapter.TabFragmentPagerAdapter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.MyTabLayout;
import com.msdy.base.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_event_handle)
public class EventHandleActivity extends BaseActivity<EventHandlePresenter> implements EventHandleView {

    @Override
    protected EventHandlePresenter createPresenter() {
        return new EventHandlePresenter();
    }

    protected MyTabLayout tabLayout;
    protected ViewPager mViewPager;

    @Override
    protected void initView() {
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {

        // The title array and the fragment list go to the adapter in matching order, so the first
        // title belongs to the type "1" fragment.
        String[] tabTitles = getResources().getStringArray(R.array.event_handle_tab);
        ArrayList<Fragment> data = new ArrayList<>();
        data.add(new EventHandleTabFragment("1"));
        data.add(new EventHandleTabFragment("2"));
        data.add(new EventHandleTabFragment("3"));
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), data, tabTitles);
        mViewPager.setAdapter(adapter);
        // With three pages, this limit keeps every tab's fragment alive while swiping instead of
        // tearing distant ones down.
        mViewPager.setOffscreenPageLimit(3);
        // Linking after the adapter is set lets the tab layout read the adapter's pages.
        tabLayout.setupWithViewPager(mViewPager);

    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // already done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * MAIN thread mode makes setCurrentItem run on the UI thread, whichever thread posted the
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(HandleEvent event) {
        int position = event.getPosition();
        // Guards against an event arriving before the pager has been looked up.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    /**
     * Required by EventHandleView; this screen takes no action on it.
     */
    @Override
    public void success() {

    }
}
