/*
 * Login screen that validates the typed account and password, asks LoginPresenter to log in, and
 * moves to MainActivity once the presenter reports back. The first login answers with failed() or
 * success(). success() starts a second, lock-account login, which answers with lock2Success() or
 * lock2Faild(); both of those start DoorService, open MainActivity with the credentials and finish
 * the host activity. EventBus subscriptions, live from onCreate to onDestroy, can end the flow the
 * same way. Saved credentials and the auto-login flag live in X.prefer(), and initData's
 * permission check needs the utility that initListener builds, so initListener must run first.
 */
package anative.yanyu.com.community.ui.login.login;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.login.GetCodeActivity;
import anative.yanyu.com.community.ui.main.MainActivity;
import anative.yanyu.com.community.ui.uiAcyivity.ForgetActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XPermissionUtil;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.ClearEditText;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.norvatra.service.DoorService;
import com.msdy.base.base.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import net.merise.lock.HuaweiPushRevicer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements two click interfaces: View clicks serve the four tappable views, and the
 * DialogInterface click is the negative button of the permission rejection prompt.
 */
@YContentView(R.layout.fragment_login_login)
public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView , View.OnClickListener, DialogInterface.OnClickListener {

    protected ClearEditText editName;
    protected ClearEditText editPwd;
    protected TextView tvForget;
    protected ImageView ivAuto;
    protected Button btLogin;
    private TextView tvPrivacy;

    /**
     * Mirrors the MyContext.isAutoLogin preference: loaded in initListener, then flipped and
     * written back on each tap of iv_auto.
     */
    private boolean isAutoLogin = false;
    private XPermissionUtil xPermissionUtil;
    /**
     * Holds the start timestamp from initListener until checkPermission's callback overwrites it
     * with the elapsed milliseconds.
     */
    long timeMillis;
    /**
     * Requested as one batch by checkPermission() through xPermissionUtil.
     */
    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.FOREGROUND_SERVICE,
    };

    /**
     * Static, so every instance shares one value; it is sent as the imei argument of login and as
     * the imei extra to GetCodeActivity.
     */
    static String ime = "";
    private CountDownTimer timer;
    HuaweiPushRevicer huaweiPushRevicer;
    /**
     * mondel is set to "android" in initData; useeName and pasword hold the saved credentials read
     * in initView, which success() falls back on.
     */
    String mondel;
    String useeName;
    String pasword;
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    String tag = "登录";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public int getTitle() {
        return R.string.title_community;
    }
    /**
     * A posted String equal to "1" is handled as a lock-account login success; with no thread mode
     * given, EventBus calls this on the posting thread.
     */
    @Subscribe
    public void getString(String msg) {
        if (msg.equals("1")) {
            lock2Success();
        }
    }
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Prefills the boxes with the last credentials stored by failed(), lock2Faild() or a first
        // login that returned user info.
        useeName = X.prefer().getString(MyContext.UserName2);
        pasword = X.prefer().getString(MyContext.Passwoord2);
        editName = view.findViewById(R.id.edit_name);
        editPwd = view.findViewById(R.id.edit_pwd);
        ivAuto = view.findViewById(R.id.iv_auto);
        ivAuto.setOnClickListener(this);
        btLogin = view.findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        tvForget = view.findViewById(R.id.tv_forget);
        tvForget.setOnClickListener(this);
        //隐私政策
        tvPrivacy  = view.findViewById(R.id.tv_Privacy);
        tvPrivacy.setOnClickListener(this);
        editName.setText(useeName);
        editPwd.setText(pasword);
    }
    @Override
    protected void initListener() {
        // xPermissionUtil is created here and used by checkPermission() in initData, and
        // timeMillis starts the clock that checkPermission measures.
        isAutoLogin = X.prefer().getBoolean(MyContext.isAutoLogin);
        timeMillis = System.currentTimeMillis();
        xPermissionUtil = XPermissionUtil.build(getActivity());
        xPermissionUtil.setRejectionPrompt(true);
        xPermissionUtil.setNegativeButtonOnClickListener(LoginFragment.this);

        isAutoLogin();
    }



    private void isAutoLogin() {
        if (isAutoLogin) {
            ivAuto.setImageResource(R.mipmap.ic_open);
        } else {
            ivAuto.setImageResource(R.mipmap.ic_off);
        }
    }

    @Override
    protected void initData() {
        checkPermission();
        mondel = "android";
    }

    /**
     * Without READ_PHONE_STATE nothing changes. With it, API 26 and later store in ime a
     * name-based UUID of the IMEI's UTF-8 bytes, or a random UUID if getImei() returns null; older
     * versions store getDeviceId() directly. The method itself returns an empty string.
     */
    @SuppressLint("HardwareIds")
    public String getDeviceId(final Context context) {
        try {
            final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String imei = telephonyManager.getImei();
                    ime = imei != null ? UUID.nameUUIDFromBytes(imei.getBytes("utf8")).toString() : UUID.randomUUID().toString();
                    //权限已被授予
                } else {
                    ime = telephonyManager.getDeviceId();
                    //权限已被授予
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

   
    /**
     * Registers HuaweiPushRevicer for three push actions and accepts broadcasts only from senders
     * holding the named permission; onDestroy unregisters it when the field is set.
     */
    private void reginPush() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.android.push.intent.REGISTRATION"); // 新token广播
        filter.addAction("com.huawei.android.push.intent.RECEIVE"); // 新的push消息透传广播
        filter.addAction("com.huawei.intent.action.PUSH_DELAY_NOTIFY");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        huaweiPushRevicer = new HuaweiPushRevicer();
        getActivity().registerReceiver(huaweiPushRevicer, filter, "net.merise.lock.permission.PROCESS_PUSH_MSG", null);
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_auto:
                // The flag is persisted at once, so the next initListener reads the new value.
                isAutoLogin = !isAutoLogin;
                if (isAutoLogin) {
                    ivAuto.setImageResource(R.mipmap.ic_open);
                } else {
                    ivAuto.setImageResource(R.mipmap.ic_off);
                }
                X.prefer().setBoolean(MyContext.isAutoLogin, isAutoLogin);
                break;
            case R.id.bt_login:
                if (TextUtils.isEmpty(editName.getText().toString())) {
                    XToastUtil.showToast("请输入账号");
                    return;
                }
                // Accepts 6 to 20 characters inclusive, counted before trimming: "abcde " (6)
                // passes here, but the trimmed "abcde" is sent and the presenter rejects it as
                // under 6.
                if (editPwd.getText().toString().length() < 6 || editPwd.getText().toString().length() > 20) {
                    XToastUtil.showToast("密码不能小于6位火大于20位");
                    return;
                }
                if (TextUtils.isEmpty(editPwd.getText().toString())) {
                    XToastUtil.showToast("请输入密码");
                    return;
                }

                // The password is trimmed but the account name is not. The button stays disabled
                // until lock2Success, lock2Faild or the 5-second timer re-enables it.
                mPresenter.login(editName.getText().toString(), editPwd.getText().toString().trim(), ime, mondel, getActivity());
                initCountDown();
                btLogin.setEnabled(false);
                btLogin.setText("登录中，请稍后....");
                break;
            case R.id.tv_forget:
                getActivity().startActivity(new Intent(getActivity(), ForgetActivity.class));
                break;
            case R.id.tv_Privacy:
                //隐私政策页
                 getActivity().startActivity(new Intent(getActivity(),PrivacyActivity.class));

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the push token is requested each time the fragment comes back
        // into view.
        getToken();

    }

    @Override
    public void failed() {

        X.prefer().setString(MyContext.Passwoord2, editPwd.getText().toString().trim());//保存密码
        X.prefer().setString(MyContext.UserName2, editName.getText().toString());//保存用户
    }

    @Override
    public void success() {
        // Uses the boxes when both are filled and otherwise uses the credentials read at initView
        // time, for example when a box was cleared.
        if (!TextUtils.isEmpty(editName.getText().toString()) && !TextUtils.isEmpty(editPwd.getText().toString().trim())) {
            mPresenter.login2(editName.getText().toString(), editPwd.getText().toString().trim(), getActivity());

        } else {
            mPresenter.login2(useeName, pasword, getActivity());

        }
    }
    /**
     * Events of type 123456 finish the login the same way as lock2Success. They are delivered on
     * the main thread, because lock3Login touches views and starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {

        if(event.getType() == 123456){

            lock3Login();
            Log.i("测试数据","----3----");
        }


    }
    @Override
    public void lock2Success() {
        lock3Login();
    }
   /**
    * Restores the button and starts DoorService, as a foreground service from API 26 on (which
    * limits background starts) and as a plain service before that. It then opens MainActivity with
    * the name and trimmed password as extras and finishes the host activity, so Back does not
    * return here.
    */
   private  void lock3Login(){

        Log.i("测试数据","---4----");
        btLogin.setEnabled(true);
        btLogin.setText("登录");
        Log.i(tag, "二代锁登录成功");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(),DoorService.class));
        } else {
            getActivity().startService(new Intent(getActivity(),DoorService.class));
        }
        startActivity(new Intent(getActivity(), MainActivity.class).putExtra("name", editName.getText().toString())
                .putExtra("psw", editPwd.getText().toString().trim()));
        getActivity().finish();
    }

    @Override
    public void lock2Faild() {
        btLogin.setEnabled(true);
        btLogin.setText("登录");
        X.prefer().setString(MyContext.Passwoord2, editPwd.getText().toString().trim());//保存密码
        X.prefer().setString(MyContext.UserName2, editName.getText().toString());//保存用户
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getActivity().startForegroundService(new Intent(getActivity(),DoorService.class));
        } else {
            getActivity().startService(new Intent(getActivity(),DoorService.class));
        }

        startActivity(new Intent(getActivity(), MainActivity.class).putExtra("name", editName.getText().toString())
                .putExtra("psw", editPwd.getText().toString().trim()));
        getActivity().finish();
    }

    @Override
    public void getCode() {
        startActivity(new Intent(getActivity(), GetCodeActivity.class)
                .putExtra("phone", editName.getText().toString())
                .putExtra("imei", ime)
                .putExtra("pwd", editPwd.getText().toString())

        );
    }
    /**
     * Connects the HMS agent and, inside the connect callback and whatever its result code, asks
     * for a push token.
     */
    private void getToken() {
        HMSAgent.connect(getActivity(), new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rt) {

                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The receiver exists only if reginPush ran, hence the null check. Cancelling the timer
        // keeps onFinish from touching btLogin after the view is gone.
        if (null != huaweiPushRevicer) {
            getActivity().unregisterReceiver(huaweiPushRevicer);
            huaweiPushRevicer = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private void checkPermission() {
        // When xPermissionUtil reports back, timeMillis turns from a start time into elapsed time.
        // If under one second, a runnable is posted for the rest of that second: 300 ms elapsed
        // gives a 700 ms delay.
        xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis < 1000) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {


                        }
                    }, 1000 - timeMillis);
                }
            }
        }, permissions);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to xPermissionUtil, so the checkRun started in
        // checkPermission learns the outcome.
        xPermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    private void initCountDown() {
        // Runs 5000 ms with 1000 ms ticks. onTick does nothing, and onFinish re-enables the button
        // whether or not the login has answered. Each tap of bt_login replaces the field with a
        // new timer.
        timer = new CountDownTimer(5000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                btLogin.setEnabled(true);
                btLogin.setText("登录");
            }
        }.start();
    }
}
