/*
 * A registration form. The code button asks RegisterPresenter to text a code; when the presenter
 * reports success through successCode, a 60-second countdown locks that button. The register
 * button asks the presenter to register, and the presenter reads phone, code and password back
 * through the three getters. On success the screen shows a toast and closes.
 */
package com.norvatra.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.RegisterPresenter;
import com.norvatra.view.RegisterView;

import net.merise.lock.R;

/**
 * Registers a phone number; afterwards the user signs in on the login screen.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {

    protected EditText editPhone;
    protected EditText editCode;
    protected Button btnCode;
    protected EditText editPass;
    protected Button btnRegister;

    /** The code button stays disabled for 60 s after a code was sent. */
    private final CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled again on every tick, so the button stays locked for the whole countdown.
            // Integer division drops the remainder: 45 800 ms left shows "45s".
            btnCode.setEnabled(false);
            btnCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // After the last tick the button is usable again and asks for a new code.
            btnCode.setEnabled(true);
            btnCode.setText(R.string.lock_code_again);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.lock_register;
    }

    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView() {
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCode = (EditText) findViewById(R.id.edit_code);
        btnCode = (Button) findViewById(R.id.btn_code);
        editPass = (EditText) findViewById(R.id.edit_pass);
        btnRegister = (Button) findViewById(R.id.btn_register);
    }

    @Override
    protected void initListener() {
        btnCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_register_title);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the button after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_code) {
            mPresenter.getCode();
        } else if (view.getId() == R.id.btn_register) {
            mPresenter.register();
        }
    }

    @Override
    public String getPhone() {
        // Returns the raw text; the presenter trims phone and code itself.
        return editPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return editCode.getText().toString();
    }

    @Override
    public String getPassword() {
        // The password is returned untrimmed, and the presenter checks its length as typed.
        return editPass.getText().toString();
    }

    @Override
    public void successCode() {
        // Started only after the server accepted the send request, not on the click itself.
        timer.start();
    }

    @Override
    public void successRegister() {
        showToast(getString(R.string.lock_register_success));
        // Closing this screen returns to whatever screen opened it.
        finish();
    }
}
