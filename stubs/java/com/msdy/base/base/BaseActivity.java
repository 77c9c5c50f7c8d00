// Stand-in for the msdy base library's activity (not served): just the members this app calls.
package com.msdy.base.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseActivity<P extends XBasePresenter> extends AppCompatActivity implements View.OnClickListener {
    protected P mPresenter;
    protected Activity mContext;
    protected Toolbar toolbar;
    private final Set<Integer> pendingRequestCodes = new HashSet<>();

    protected abstract P createPresenter();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this, this);
        }
        int layout = contentView(getClass());
        if (layout != 0) {
            setContentView(layout);
        }
        initView();
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }

    /** Asks for the permissions; the answer arrives in permissionSuccess or permissionFail. */
    public void requestPermission(String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingRequestCodes.add(requestCode);
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return;
            }
        }
        permissionSuccess(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (!pendingRequestCodes.remove(requestCode)) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionSuccess(requestCode);
        } else {
            permissionFail(requestCode);
        }
    }

    public void permissionSuccess(int requestCode) {
    }

    public void permissionFail(int requestCode) {
    }

    static int contentView(Class<?> type) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            YContentView annotation = c.getAnnotation(YContentView.class);
            if (annotation != null) {
                return annotation.value();
            }
        }
        return 0;
    }
}
