/*
 * A form for setting a new password with a confirm field. The confirm button calls
 * UpdatePwdPresenter.update, which reads both fields through getPassword and getPasswordAgain.
 * When the presenter calls success, the screen shows a toast and closes.
 */
package com.norvatra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.UpdatePwdPresenter;
import com.norvatra.view.UpdatePwdView;

import net.merise.lock.R;

/**
 * New password after a code login; afterwards the user signs in with it.
 */
public class UpdatePwdActivity extends BaseActivity<UpdatePwdPresenter> implements UpdatePwdView, View.OnClickListener {

    protected EditText editPass;
    protected EditText editPassAgain;
    protected Button btnConfirm;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_update_pwd;
    }

    @Override
    protected UpdatePwdPresenter getPresenter() {
        return new UpdatePwdPresenter();
    }

    @Override
    protected void initView() {
        editPass = (EditText) findViewById(R.id.edit_pass);
        editPassAgain = (EditText) findViewById(R.id.edit_pass_again);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_update_pwd_title);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            // All checks and the request are left to the presenter; this screen only forwards the
            // click.
            mPresenter.update();
        }
    }

    @Override
    public String getPassword() {
        // Both getters return the text untrimmed, so spaces count toward the password.
        return editPass.getText().toString();
    }

    @Override
    public String getPasswordAgain() {
        return editPassAgain.getText().toString();
    }

    @Override
    public void success() {
        showToast(getString(R.string.lock_update_pwd_success));
        // Closing returns to whatever screen opened this one.
        finish();
    }
}
