/*
 * A shared screen skeleton. onCreate registers the activity with AppManager, inflates the subclass
 * layout and binds the common title view. It then gets the subclass's presenter, attaches it and
 * calls its onStart, and finally runs initView, initListener and initData in that order. It also
 * implements the BaseView calls presenters use, chiefly one reusable loading dialog and short
 * toasts.
 */
package com.norvatra.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatra.AppManager;
import com.norvatra.utils.LoadingDialog;

import net.merise.lock.R;

/**
 * Base of the lock-module screens: sets the layout, binds the title, creates the presenter and
 * implements the view methods every presenter may call.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * Set in onCreate before the init methods run. If getPresenter returns null it stays null.
     */
    protected P mPresenter;
    /**
     * Every layout used here needs a view with id text_title; otherwise this field is null and the
     * subclasses' setText calls fail.
     */
    protected TextView mTextTitle;
    private LoadingDialog loadingDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone in onDestroy, so AppManager holds this activity only while it is alive.
        AppManager.getInstance().addActivity(this);
        setContentView(getLayoutId());
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mPresenter = getPresenter();
        if (mPresenter != null) {
            // The presenter is attached before initView, initListener and initData, so those
            // methods can already call mPresenter and have it report back to the view.
            mPresenter.attach(this, this);
            mPresenter.onStart();
        }
        // initView finds the views before initListener wires them, and initData comes last so that
        // loading data can rely on both.
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Closes a loading dialog still on screen before the window goes away.
        hideLoading();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected abstract P getPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    public void showLoading() {
        // No dialog is shown for an activity that is already finishing, because its window is
        // being torn down.
        if (isFinishing()) {
            return;
        }
        // Created lazily and reused, so any number of showLoading calls share one dialog and a
        // single hideLoading closes it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.LoadingStyle);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToastNetError() {
        showToast(getString(R.string.lock_net_error));
    }
}
