/*
 * Runs the first step of password recovery: send a verification code to a phone number, then
 * submit the phone number and code. The code button calls the presenter, and the presenter's
 * getCode callback starts a 60-second countdown that keeps the button disabled. The login button
 * submits the phone number and code. subSuccess then opens ChangePaswordActivity with type "0" and
 * closes this screen. The checkbox only toggles whether the password field shows its text.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.ForgePswdPresenter;
import anative.yanyu.com.community.ui.view.ForgePswdView;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.ClearEditText;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.activiyt_forgetpassword)
public class ForgetActivity extends BaseActivity<ForgePswdPresenter> implements ForgePswdView, View.OnClickListener {

    protected EditText ed_phone;
    protected ClearEditText editCode;
    protected TextView btVcode;
    protected LinearLayout llChangePwd;
    protected ClearEditText editPwd;
    protected CheckBox cbSee;
    protected Button btLogin;

    @Override
    protected ForgePswdPresenter createPresenter() {
        return new ForgePswdPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        llChangePwd = (LinearLayout) findViewById(R.id.ll_change_pwd);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        editCode = (ClearEditText) findViewById(R.id.edit_code);
        btVcode = (TextView) findViewById(R.id.bt_vcode);
        btVcode.setOnClickListener(this);
        editPwd = (ClearEditText) findViewById(R.id.edit_pwd);
        cbSee = (CheckBox) findViewById(R.id.cb_see);
        cbSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Shows the plain text. The selection call keeps the cursor at the end after
                    // the switch, in both branches.
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    editPwd.setSelection(editPwd.getText().toString().length());
                } else {
                    editPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editPwd.setSelection(editPwd.getText().toString().length());
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void success() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            // The first argument is the fixed value "0", and the password field is not sent.
            mPresenter.login2("0",ed_phone.getText().toString(),editCode.getText().toString());
        } else if (v.getId() == R.id.bt_vcode) {
            // The phone number is passed as both the first and the third argument, with "2"
            // between them.
            mPresenter.sendCode(ed_phone.getText().toString(),"2",ed_phone.getText().toString());
        }
    }

    /**
     * Ticks once a second for 60 seconds. getCode starts it only after the presenter reports that
     * the code was sent.
     */
    CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            btVcode.setEnabled(false);
            // Shows whole seconds left, rounded down; for example, 42,300 ms shows "42s".
            btVcode.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            btVcode.setEnabled(true);
            // Re-enables the button so that another code can be requested.
            btVcode.setText(R.string.str_regain);

        }
    };

    @Override
    public void getCode() {
        timer.start();
    }

    @Override
    public void subSuccess() {
        // Type "0" makes ChangePaswordActivity take its forgetChange path.
        startActivity(new Intent(ForgetActivity.this,ChangePaswordActivity.class).putExtra("type","0"));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would keep updating this closed screen.
        timer.cancel();
    }

}
