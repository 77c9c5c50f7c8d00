// Stand-in for the msdy base library's fragment (not served): just the members this app calls.
package com.msdy.base.base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.view.Toolbar;

public abstract class BaseFragment<P extends XBasePresenter> extends Fragment {
    protected P mPresenter;
    protected Activity mContext;
    protected Activity mActivity;
    protected Toolbar toolbar;

    protected abstract P createPresenter();

    protected abstract void initView(View root, Bundle savedInstanceState);

    protected abstract void initListener();

    protected abstract void initData();

    /** The string resource id of this page's title. */
    public abstract int getTitle();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = mActivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = BaseActivity.contentView(getClass());
        View root = layout != 0 ? inflater.inflate(layout, container, false) : null;
        initView(root, savedInstanceState);
        initListener();
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }
}
