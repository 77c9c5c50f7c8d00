/*
 * Static guide screen of the add-lock flow, with no presenter; its single button opens
 * AddLockActivity and closes the guide.
 */
package com.norvatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.norvatra.base.BaseActivity;
import com.norvatra.base.BasePresenter;

import net.merise.lock.R;

/**
 * First step of adding a lock: what to prepare, then on to naming the lock.
 */
public class AddGuideActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    protected Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_add_guide;
    }

    @Override
    protected BasePresenter getPresenter() {
        // No presenter is needed because this screen makes no requests.
        return null;
    }

    @Override
    protected void initView() {
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_add_title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            startActivity(new Intent(this, AddLockActivity.class));
            // Finishing here means Back from the naming screen does not return to the guide.
            finish();
        }
    }
}
