/*
 * Password login screen. The login button asks the presenter to log in, and the presenter reads
 * the fields through getPhone and getPassword. The other links open the forgot-password and
 * register screens. On successLogin it opens HomeActivity, starts DoorService and finishes, so the
 * back key does not return here.
 */
package com.norvatra.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.MainPresenter;
import com.norvatra.service.DoorService;
import com.norvatra.view.MainView;

import net.merise.lock.R;

public class MainActivity extends BaseActivity<MainPresenter> implements View.OnClickListener, MainView {


    protected EditText editPhone;
    protected EditText editPass;
    protected TextView textForget;
    protected Button btnLogin;
    protected TextView textRegister;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected MainPresenter getPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        editPhone = (EditText) findViewById(R.id.edit_phone);
        editPass = (EditText) findViewById(R.id.edit_pass);
        textForget = (TextView) findViewById(R.id.text_forget);
        btnLogin = (Button) findViewById(R.id.btn_login);
        textRegister = (TextView) findViewById(R.id.text_register);
    }

    @Override
    protected void initListener() {
        textForget.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        textRegister.setOnClickListener(this);
        // Setting the same listener again replaces the earlier registration, so each click still
        // reaches onClick only once.
        btnLogin.setOnClickListener(this);
        textRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.text_forget) {
            startActivity(new Intent(this, ForgetActivity.class));
        } else if (view.getId() == R.id.btn_login) {
            mPresenter.login();
        } else if (view.getId() == R.id.text_register) {
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    @Override
    public String getPhone() {
        return editPhone.getText().toString();
    }

    @Override
    public String getPassword() {
        return editPass.getText().toString();
    }

    @Override
    public void successLogin() {
        startActivity(new Intent(this, HomeActivity.class));
        // Android 8.0 and later need startForegroundService here, while older versions use plain
        // startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.startForegroundService(new Intent(this, DoorService.class));
        } else {
            startService(new Intent(this, DoorService.class));
        }
        // Finishing removes the login screen from the back stack once HomeActivity has been
        // started.
        finish();
    }
}
