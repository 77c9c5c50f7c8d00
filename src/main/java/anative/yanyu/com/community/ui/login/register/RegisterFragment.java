/*
 * Registration screen that collects a phone number (typed into the name field), a password and a
 * six-digit verification code, checks them locally and hands them to RegisterPresenter. Tapping
 * the code button asks the presenter to send a code. The presenter then calls back cbCode, which
 * starts a 60-second countdown on that button. The register button validates the inputs, fills the
 * shared map and passes it to the presenter together with the phone number. A checkbox switches
 * the password between hidden and plain text, and onDestroy cancels the countdown.
 */
package anative.yanyu.com.community.ui.login.register;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.widget.ToastUtil;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.ClearEditText;
import com.msdy.base.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

@YContentView(R.layout.fragment_login_register)
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView, View.OnClickListener {

    protected View rootView;
    protected ClearEditText editName;
    protected ClearEditText editPwd;
    protected ClearEditText editCode;
    protected TextView btVcode;
    protected Button btLogin;
    protected TextView tvForget;
    protected CheckBox cbSee;

    /**
     * One map reused for every register request; it is cleared before each fill so no keys from an
     * earlier attempt remain.
     */
    Map<String, String> map = new HashMap<String, String>();
    /**
     * Counts 60000 ms down in 1000 ms steps; onTick receives the remaining milliseconds, so 59000
     * is shown as "59s" through integer division.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Disabled on every tick so another code cannot be requested while the countdown runs.
            btVcode.setEnabled(false);
            btVcode.setText(String.format("%ds", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the 60 seconds end the button accepts taps again and shows the str_regain text.
            btVcode.setEnabled(true);
            btVcode.setText(R.string.str_regain);
        }
    };

    @Override
    protected RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The checkbox is only bound here; its listener is attached in initListener, which depends
        // on cbSee already being set.
        editName = (ClearEditText) rootView.findViewById(R.id.edit_name);
        editPwd =  (ClearEditText) rootView.findViewById(R.id.edit_pwd);
        editCode =  (ClearEditText) rootView.findViewById(R.id.edit_code);
        btVcode =  (TextView) rootView.findViewById(R.id.bt_vcode);
        btVcode.setOnClickListener(this);
        btLogin =  (Button) rootView.findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        tvForget =  (TextView) rootView.findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(this);
        cbSee =  (CheckBox) rootView.findViewById(R.id.cb_see);

    }

    @Override
    protected void initListener() {

        cbSee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // After the transformation method changes, the cursor is moved to the end of
                    // the current text, e.g. to index 8 for an 8-character password.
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
    public void onClick(View v) {
        if(v.getId() == R.id.bt_vcode){
            // The name field holds the phone number, so its text is passed both as the mobile and
            // as the last argument; the presenter rejects it unless it has 11 characters.
            mPresenter.sendCode(editName.getText().toString(),"1",editName.getText().toString());
        }else if(v.getId() == R.id.bt_login){
            // Checks run in order (empty password, empty code, code length other than 6); the
            // first failure shows a toast and nothing is sent.
            if(TextUtils.isEmpty(editPwd.getText().toString())){
                ToastUtil.showShortToast("密码不能为空");
            }else if(TextUtils.isEmpty(editCode.getText().toString())){
                ToastUtil.showShortToast("验证码不能为空");
            }else if (editCode.getText().toString().length() != 6){
                ToastUtil.showShortToast("验证码格式不对");
            }else{
                map.clear();
                // Both name and mobile carry the same field text, and actived is always "1".
                map.put("name",editName.getText().toString());
                map.put("password",editPwd.getText().toString());
                map.put("mobile",editName.getText().toString());
                map.put("actived","1");
                map.put("validCode",editCode.getText().toString());

                // The phone is passed separately so the presenter can hand it to LockUtil after a
                // successful response.
                mPresenter.registerCode(map,editName.getText().toString());
            }
        }else if(v.getId() == R.id.tv_forget){

        }
    }

    @Override
    public void cbCode() {
        // Called by the presenter to begin the resend countdown.
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they no longer update the button after the fragment is destroyed.
        timer.cancel();
    }

    @Override
    public void registerCode() {

    }

    @Override
    public int getTitle() {
        return R.string.title_community;
    }
}
