/*
 * Confirms a login with a verification code sent to the phone passed in the launching intent,
 * alongside the password and device id. The screen starts a 60-second countdown on the resend
 * label and, on confirm, hands everything to GetCodePresenter.login. The presenter reports back
 * through lock2Success or lock2Faild. Both start DoorService, open MainActivity and finish, so
 * either outcome leaves this screen. The timer is cancelled in onDestroy so its callbacks stop
 * touching views once the activity is gone.
 */
package anative.yanyu.com.community.ui.login;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.login.getCode.GetCodePresenter;
import anative.yanyu.com.community.ui.login.getCode.GetCodeView;
import anative.yanyu.com.community.ui.main.MainActivity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.norvatra.service.DoorService;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.getcode)
public class GetCodeActivity extends BaseActivity<GetCodePresenter> implements GetCodeView, View.OnClickListener {
    @Override
    protected GetCodePresenter createPresenter() {
        return new GetCodePresenter();
    }

    protected TextView tvDec;
    protected EditText edCode;
    protected TextView tvGetcode;
    protected TextView btnY;
    protected TextView btnN;
    /**
     * These three values are read only from intent extras in initView and are passed unchanged to
     * the presenter on confirm.
     */
    String phone;
    String pwd;
    String imei;


    @Override
    protected void initView() {
        tvDec = findViewById(R.id.tv_dec);
        edCode = findViewById(R.id.ed_code);
        tvGetcode = findViewById(R.id.tv_getcode);
        tvGetcode.setOnClickListener(this);
        btnY = findViewById(R.id.btn_y);
        btnY.setOnClickListener(this);
        btnN = findViewById(R.id.btn_n);
        btnN.setOnClickListener(this);

        phone=getIntent().getStringExtra("phone");
        pwd=getIntent().getStringExtra("pwd");
        imei=getIntent().getStringExtra(" imei");
        tvDec.setText("验证码已发送至手机号\n"+phone+"请输入正确验证码");

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void lock2Success() {
        // From Android O on, the service is started with startForegroundService, which obliges it
        // to call startForeground soon after. Older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, DoorService.class));
        } else {
            startService(new Intent(this, DoorService.class));
        }

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void initData() {
        // Starting the countdown here keeps the resend label disabled for the first 60 seconds the
        // screen is shown.
        timer.start();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_getcode) {

        } else if (view.getId() == R.id.btn_y) {
            // The code is read from the field at click time. The activity is passed as the Context
            // the presenter uses for its loading dialogs.
            mPresenter.login(phone, pwd, imei, edCode.getText().toString(),this);

        } else if (view.getId() == R.id.btn_n) {
            finish();

        }
    }

    /**
     * 60000 ms in total with a tick every 1000 ms. A remaining time of 42350 ms shows "42s"
     * through integer division, and each tick disables the label again.
     */
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetcode.setEnabled(false);
            tvGetcode.setText(String.format("%ds", millisUntilFinished / 1000));

        }

        @Override
        public void onFinish() { //倒计时结束执行
            // Once the countdown ends, the label becomes clickable again and shows the resend
            // text.
            tvGetcode.setEnabled(true);
            tvGetcode.setText(R.string.str_regain);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks that would otherwise update views of this destroyed
        // activity.
        timer.cancel();
    }

    @Override
    public void getCode() {

    }

    @Override
    public void getSuccess() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void lock2Faild() {
        // On this path both user-name keys get the phone, the first password key is blanked and
        // the second holds the password, before the same navigation as on success.
        X.prefer().setString(MyContext.UserName, phone);
        X.prefer().setString(MyContext.Passwoord, "");//不留明文密码
        X.prefer().setString(MyContext.UserName2, phone);
        X.prefer().setString(MyContext.Passwoord2, pwd);

        startService(new Intent(this, DoorService.class));
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
