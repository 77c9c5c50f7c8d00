package com.norvatra.activity;

import anative.yanyu.com.community.ui.fragment.DoorBellTabFragment;

import com.norvatra.Constant;
import com.norvatra.base.BaseActivity;
import com.norvatra.base.BasePresenter;

import net.merise.lock.R;

/**
 * Call records of the lock last bound on this phone (Constant.getDeviceId()), shown by the
 * record list of the community app with no log-type filter.
 */
public class LockRecordActivity extends BaseActivity<BasePresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.lock_record;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_record_title);
        getFragmentManager().beginTransaction()
                .replace(R.id.record_content, new DoorBellTabFragment(null, Constant.getDeviceId()))
                .commit();
    }
}
