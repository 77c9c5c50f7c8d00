/*
 * Shows the device's records in tabs and needs no presenter. initListener reads the DeviceBean
 * extra and builds one DoorBellTabFragment per title in R.array.door_bell_tab. It puts them in a
 * ViewPager that keeps every page alive and binds the tab layout to it.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.fragment.DoorBellTabFragment;

import android.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.cqyanyu.mvpframework.adapter.TabFragmentPagerAdapter;
import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.MyTabLayout;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import java.util.ArrayList;

/**
 * 记录查看: the device's records, one tab per log type ("1", "2", "3" in the order of
 * R.array.door_bell_tab). Each tab reloads its list when it resumes.
 */
@YContentView(R.layout.activity_door_bell)
public class DoorBellActivity extends BaseActivity {

    protected MyTabLayout tabLayout;
    protected ViewPager mViewPager;

    @Override
    protected XBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tabLayout = (MyTabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    @Override
    protected void initListener() {
        DeviceBean bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        // Falls back to the bean's id when it carries no deviceID.
        String deviceID = TextUtils.isEmpty(bean.getDeviceID()) ? bean.getId() : bean.getDeviceID();
        String[] tabTitles = getResources().getStringArray(R.array.door_bell_tab);
        ArrayList<Fragment> data = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            // Tab i gets log type i + 1, so with three titles the types are "1", "2" and "3", in
            // title order.
            data.add(new DoorBellTabFragment(String.valueOf(i + 1), deviceID));
        }
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), data, tabTitles));
        // Keeping every tab as an offscreen page means swiping never destroys a fragment.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_door_bell);
    }
}
