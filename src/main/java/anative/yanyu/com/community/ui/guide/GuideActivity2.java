/*
 * Splash screen that waits three seconds, or until the countdown text is tapped, and then routes
 * the user from stored preferences. It opens the login screen when no user ID, username or
 * password is saved or auto-login is off; otherwise it runs a background login through
 * GuidePresenter. The presenter reports back through GuideView: failed sends the user to login,
 * and success starts the lock-account login when a push registration ID exists. lock2Success,
 * lock2Faild, a posted "1" string and a MyEventEntity of type 123456 each open MainActivity with
 * the saved name and password. The EventBus registration made in onCreate is removed in onDestroy,
 * and the timer is cancelled there too.
 */
package anative.yanyu.com.community.ui.guide;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.MainActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页
 */
@YContentView(R.layout.activity_guide2)
public class GuideActivity2 extends BaseActivity<GuidePresenter> implements GuideView,View.OnClickListener {

    protected AppCompatTextView countDownText;
    private CountDownTimer timer;

    /**
     * Written to preferences on every jump check. It becomes true only on the branch where no user
     * ID is stored.
     */
    private boolean isFirstUse = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Guarded because registering an already registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    /***
     * 锁EventBus
     */
    @Subscribe
    public void getString(String type) {
        // Only the string "1" counts and then behaves exactly like the presenter's lock2Success
        // callback; any other string on the bus is ignored.
        if (type.equals("1")) {
            lock2Success();
        }
    }


    @Override
    protected GuidePresenter createPresenter() {
        return new GuidePresenter();
    }

    @Override
    protected void initView() {
        toolbar = findViewById(R.id.toolbar);
        countDownText = findViewById(R.id.tv_count_down);
    }

    @Override
    protected void initData() {
        initCountDown();
    }

    @Override
    protected void initListener() {

    }

    /*
     * 初始化当前闪屏
     */
    private void initCountDown() {
        // No timer is started for an activity that is already finishing, so no jump is scheduled
        // for a closing screen.
        if (!isFinishing()) {
            // 定制时长为3秒的倒计时,onTick的触发时机为1秒一次
            timer = new CountDownTimer(3 * 1000, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // The skip listener is set again on each tick. The first tick comes right
                    // after start, so skipping works almost immediately.
                    countDownText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling first keeps onFinish from running checkToJump a second
                            // time.
                            timer.cancel();
                            checkToJump();
                        }
                    });
                    // Integer division drops the remainder. For example, 2999 ms left shows "2
                    // 跳过".
                    countDownText.setText(((int) millisUntilFinished / 1000) + " 跳过");
                }

                // 倒计时结束后执行跳转操作
                @Override
                public void onFinish() {
                    checkToJump();
                }
            }.start();
        }
    }

    private void checkToJump() {
        Log.i("主页","引导页 "+ X.prefer().getString(MyContext.User_id));
        // With no stored user ID, the user is sent to log in and isFirstUse becomes true. The flag
        // is saved after either branch.
        if (TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))) {
            startActivity(new Intent(GuideActivity2.this,LoginActivity.class));
            finish();
            isFirstUse = true;
        } else {
            checkIslogin();
        }
        X.prefer().setBoolean(MyContext.isFirstUse,isFirstUse);
    }


    private void checkIslogin() {
        boolean islogin = X.prefer().getBoolean(MyContext.isAutoLogin);
        Log.i("主页","  islogin  "+islogin+"--username---"+X.prefer().getString(MyContext.UserName2));
        // Both saved credentials must be present. Without them, or when auto-login is off, the
        // login screen opens instead of a silent login.
        if (TextUtils.isEmpty(X.prefer().getString(MyContext.UserName2)) || TextUtils.isEmpty(X.prefer().getString(MyContext.Passwoord2))) {
            startActivity(new Intent(GuideActivity2.this,LoginActivity.class));
            finish();
        } else if (islogin) {
            // Background login; the outcome comes back through failed or success.
            mPresenter.login(X.prefer().getString(MyContext.UserName2),X.prefer().getString(MyContext.Passwoord2)
                    ,X.prefer().getString(MyContext.Ime),"android",GuideActivity2.this);
        } else {
            startActivity(new Intent(GuideActivity2.this,LoginActivity.class));
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Matches the registration in onCreate, so the bus no longer holds this activity after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void failed() {
        startActivity(new Intent(GuideActivity2.this,LoginActivity.class));
        finish();

    }

    @Override
    public void success() {
        // The lock-account login starts only when the push SDK has a registration ID; without one,
        // the user goes to the login screen.
        if (!TextUtils.isEmpty(JPushInterface.getRegistrationID(getApplicationContext()))) {
            mPresenter.login2(X.prefer().getString(MyContext.UserName2), X.prefer().getString(MyContext.Passwoord2), GuideActivity2.this);
            XToastUtil.showToast("请求有误，请重新登录");
        }else {
            startActivity(new Intent(GuideActivity2.this, LoginActivity.class));
            finish();
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity msg) {
        Log.i("测试", "  sss  " + msg.getMsg());
        // Only type 123456 opens the main screen; events of any other type are just logged.
        if (msg.getType() == 123456) {
            startActivity(new Intent(GuideActivity2.this, MainActivity.class)
                    .putExtra("name",X.prefer().getString(MyContext.UserName2))
                    .putExtra("psw",X.prefer().getString(MyContext.Passwoord2)));
            finish();
            Log.i("测试数据", "----3----");
        }
    }

    /**
     * Both lock-login outcomes open MainActivity in the same way, so a failed lock login still
     * enters the app.
     */
    @Override
    public void lock2Success() {
        startActivity(new Intent(GuideActivity2.this, MainActivity.class)
                .putExtra("name",X.prefer().getString(MyContext.UserName2))
                .putExtra("psw",X.prefer().getString(MyContext.Passwoord2)));
        finish();
    }

    @Override
    public void lock2Faild() {
        startActivity(new Intent(GuideActivity2.this, MainActivity.class)
                .putExtra("name",X.prefer().getString(MyContext.UserName2))
                .putExtra("psw",X.prefer().getString(MyContext.Passwoord2)));
        finish();
    }
}
