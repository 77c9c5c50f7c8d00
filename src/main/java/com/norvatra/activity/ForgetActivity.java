/*
 * Phone-and-code login screen. The user asks the presenter for a verification code, and a
 * 60-second countdown then locks the code button. The next button submits the phone and code. On
 * successLogin a dialog offers either entering HomeActivity with DoorService started, or going to
 * UpdatePwdActivity.
 */
package com.norvatra.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.ForgetPresenter;
import com.norvatra.service.DoorService;
import com.norvatra.view.ForgetView;
import com.norvatra.widget.RemindDialog;

import net.merise.lock.R;

public class ForgetActivity extends BaseActivity<ForgetPresenter> implements ForgetView, View.OnClickListener {

    protected EditText editPhone;
    protected EditText editCode;
    protected Button btnCode;
    protected Button btnNext;

    /**
     * Runs 60000 ms in 1000 ms steps; integer division shows, for example, 59999 ms as "59s".
     * onFinish enables the button again with the text 重新获取.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btnCode.setEnabled(false);
            btnCode.setBackgroundResource(R.drawable.round_button_eee);
            btnCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            btnCode.setEnabled(true);
            btnCode.setBackgroundResource(R.drawable.round_button_red);
            btnCode.setText("重新获取");
        }
    };

    @Override
    protected void onDestroy() {
        // Cancelling here stops further ticks from updating the button after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected ForgetPresenter getPresenter() {
        return new ForgetPresenter();
    }

    @Override
    protected void initView() {
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editCode = (EditText) findViewById(R.id.edit_code);
        btnCode = (Button) findViewById(R.id.btn_code);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        btnCode.setOnClickListener(this);
        // Clicks on the two input fields reach onClick but match neither branch, so they do
        // nothing there.
        editPhone.setOnClickListener(this);
        editCode.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText("手机号码登录");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_code) {
            mPresenter.getCode();
        } else if (view.getId() == R.id.btn_next) {
            mPresenter.next();
        }

    }

    @Override
    public String getPhone() {
        return editPhone.getText().toString();
    }

    @Override
    public String getCode() {
        return editCode.getText().toString();
    }

    @Override
    public void successLogin() {
        new RemindDialog(this, "请选择登录还是修改密码", "登录", "修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgetActivity.this, HomeActivity.class));
                // On Android 8.0 and later the service is started as a foreground service; older
                // versions use plain startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ForgetActivity.this.startForegroundService(new Intent(ForgetActivity.this, DoorService.class));
                } else {
                    startService(new Intent(ForgetActivity.this, DoorService.class));
                }
                ForgetActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ForgetActivity.this, UpdatePwdActivity.class));
                ForgetActivity.this.finish();
            }
        }).show();
    }

    @Override
    public void successCode() {
        // Called after the presenter has sent a code; calling start again restarts the countdown
        // from 60 seconds.
        timer.start();
    }
}
