/*
 * Runs the app's three-tab main screen and, alongside it, a SIP intercom session and a door-key
 * download. On start, once permissions are handled, it asks WebUserApi for an access token for the
 * stored account. On resume it starts the door service, checks permissions and, through setLock,
 * starts the SIP service or reopens the call screen for a call in progress. A successful token
 * response saves the account and waits for SipService to be ready. One second later it attaches
 * the call listener and requests the key case. The static instance field exposes the live activity
 * and is cleared in onDestroy.
 */
package anative.yanyu.com.community.ui.main;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.sphonedemo.CallActivity;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.community.CommunityFragment;
import anative.yanyu.com.community.ui.main.my.MyFragment;
import anative.yanyu.com.community.ui.main.security.SecurityFragment;
import anative.yanyu.com.community.widget.JPushInterfaceUtils;
import anative.yanyu.com.community.widget.ToastUtil;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.adapter.TabFragmentPagerAdapter;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XPermissionUtil;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.norvatra.Constant;
import com.norvatra.service.DoorService;
import com.msdy.base.base.BaseActivity;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.update.PgyUpdateManager;
import com.sipphone.sdk.SipCoreManager;
import com.sipphone.sdk.SipService;
import com.sipphone.sdk.access.KeyInfo;
import com.sipphone.sdk.access.WebApiConstants;
import com.sipphone.sdk.access.WebKeyCaseApi;
import com.sipphone.sdk.access.WebReponse;
import com.sipphone.sdk.access.WebUserApi;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import io.dcloud.common.util.BaseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.merise.app.PGPlugintest;
import net.merise.lock.HuaweiPushRevicer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.linphone.core.LinphoneAuthInfo;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreListenerBase;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.Reason;

/**
 * The layout is bound through the YContentView annotation. The activity is also the WebUserApi
 * token listener and the click listener for the permission-rejection dialog, and any click on that
 * dialog finishes it.
 */
@YContentView(R.layout.activity_main)
public class MainActivity extends BaseActivity<MainPresenter> implements MainView, WebUserApi.onAccessTokenListener, DialogInterface.OnClickListener {

    private BottomBarLayout mBottomBarLayout;
    private ViewPager mViewPager;
    /**
     * Holds the two empty strings added in initView and is handed to the pager adapter as the tab
     * titles.
     */
    private ArrayList<String> tabTitle= new ArrayList<>();
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected void initView() {
        // The login screen passes the "name" and "psw" extras, and only a non-null name is written
        // to preferences.
        name = getIntent().getStringExtra("name");
        psw = getIntent().getStringExtra("psw");
        if (name != null) {
            X.prefer().setString(MyContext.UserName, name);
        }
        X.prefer().setString(MyContext.Passwoord, "");//不留明文密码
        mViewPager = findViewById(R.id.mViewPager);
        mBottomBarLayout = findViewById(R.id.bottomBarLayout);
        // The pager pages are Security (0), My (1) and Community (2), in that order; the
        // bottom-bar listener below maps bar positions onto them.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new SecurityFragment());
        fragmentList.add(new MyFragment());
        fragmentList.add(new CommunityFragment());

        // Without a stored user id, the login screen opens and this activity finishes, but the
        // rest of initView still runs for this instance.
        if (TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))){
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        tabTitle.add("");
        tabTitle.add("");

        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getFragmentManager(), fragmentList, tabTitle);
        mViewPager.setAdapter(adapter);
        //缓存相邻页面，切换时不重新加载
        mViewPager.setOffscreenPageLimit(2);
        X.prefer().getString("coke");

        // Bar position 1 jumps straight to page 2 (Community). Positions 0 and 2 pass their page
        // switch to X.user().jumpNext as a runnable. Passing false to setCurrentItem switches
        // pages without the scroll animation.
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition) {
                switch (currentPosition) {
                    case 0:


                        X.user().jumpNext( new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(0, false);

                            }
                        });



                        break;

                    case 1:
                        mViewPager.setCurrentItem(2, false);
                        break;

                    case 2:

                        X.user().jumpNext(new Runnable() {
                            @Override
                            public void run() {
                                mViewPager.setCurrentItem(1, false);

                            }
                        });


                        break;

                }

            }
        });


    }

    /**
     * Set in initListener; both permission callbacks measure elapsed time from it, so their work
     * runs no sooner than one second after it.
     */
    long  timeMillis;

    @Override
    protected void initListener() {
        timeMillis = System.currentTimeMillis();
        // The permission helper is built here and used later by checkPermission,
        // checkPermissionThenLogIn and onRequestPermissionsResult. Its negative button is wired to
        // onClick, which finishes the activity.
        xPermissionUtil = XPermissionUtil.build(this);
        xPermissionUtil.setRejectionPrompt(true);
        xPermissionUtil.setNegativeButtonOnClickListener(this);
    }

    @Override
    protected void initData() {

        // The forced-update check is registered only when the UserName2 preference is non-empty.
        // Because onResume calls initData each time, this registration and the push-id upload
        // repeat on every resume.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.UserName2))) {

            new PgyUpdateManager.Builder().setForced(true)                //设置是否强制更新
                    .setUserCanRetry(false)         //失败后是否提示重新下载
                    .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                    .register();

        }
        // Uploads this device's push registration id through the presenter.
        mPresenter.push();


    }

    /**
     * These identifiers are sent with both the access-token request and the key-case request.
     */
    private static final String mUUID = "YOUR_INTERCOM_UUID";
    private static final String mTenantCode = "T0001";
    String tag="主页";

    /**
     * Set in onCreate. onDestroy clears it only while it still points to the instance being
     * destroyed, so an older activity's destruction cannot unset a newer one.
     */
    private static MainActivity instance;
    HuaweiPushRevicer huaweiPushRevicer;
    WebUserApi mWebUserApi;
    /**
     * mUsername keeps the account sent by fvLogin, because onPostAccessToken receives only the
     * response and saves this name on success.
     */
    private String mUsername,name,psw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard avoids a second register call, since EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        instance = this;

        //检查是否升级
        XiaomiUpdateAgent.update(this);

        // Sets the push alias to the user name returned by Constant.getUser().
        JPushInterfaceUtils.setAlias(mContext, Constant.getUser().getName());
    }

    /**
     * @return true if the phone was instantiated. False if not and you
     * cannot call instance otherwise you will encounter
     * {@link RuntimeException}
     */
    public static final boolean isInstanciated() {
        return instance != null;
    }

    /**
     * @return The current app instance
     * @throws {@link RuntimeException} if the phone is not available yet
     */
    public static final MainActivity instance() {
        if (instance != null)
            return instance;
        // Throws instead of returning null, so callers that cannot be sure the activity exists
        // should check isInstanciated first.
        throw new RuntimeException("SPhoneHome not instantiated yet");
    }

    public void fvLogin(String username) {
        mUsername = username;
        // mWebUserApi is created in checkPermissionThenLogIn, which is the only caller shown here,
        // so that path must run first.
        mWebUserApi.accessToken(mUUID, username);
    }

    /**
     * Makes an incoming SIP call launch this activity. It then posts the listener setup and
     * key-case request to run one second later on the main thread.
     */
    private void onServiceReady() {
        SipService.instance().setActivityToLaunchOnIncomingReceived(MainActivity.class);


        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                initCallListener();
                initWebKeyCaseApi();

            }
        }, 1000);


    }

    /**
     * Created during construction on the main thread, so every runnable posted through it,
     * including those from the polling thread, runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private LinphoneCoreListenerBase mListener;

    /**
     * Failure toasts in registrationState appear only while this flag is true; the first failure
     * clears it, so later failures stay silent.
     */
    private boolean newProxyConfig;

    private void initCallListener() {
        // Returns early so repeated onServiceReady calls cannot add a second listener to the core.
        if (mListener != null) {
            return;
        }

        mListener = new LinphoneCoreListenerBase() {

            @Override
            public void registrationState(LinphoneCore lc, LinphoneProxyConfig cfg, LinphoneCore.RegistrationState state, String smessage) {
                Log.e(tag, "registrationState state = " + state.toString() + " message = " + smessage);
                // When a registration is cleared, the auth info matching the proxy's identity,
                // realm and domain is removed from the core.
                if (state.equals(LinphoneCore.RegistrationState.RegistrationCleared)) {
                    if (lc != null) {
                        LinphoneAuthInfo authInfo = lc.findAuthInfo(cfg.getIdentity(), cfg.getRealm(), cfg.getDomain());
                        if (authInfo != null)
                            lc.removeAuthInfo(authInfo);
                    }
                }
                // Each of the three error reasons has its own string resource; any other reason
                // shows no toast.
                if (state.equals(LinphoneCore.RegistrationState.RegistrationFailed) && newProxyConfig) {
                    newProxyConfig = false;
                    if (cfg.getError() == Reason.BadCredentials) {
                        XToastUtil.showToast(getString(R.string.error_bad_credentials));
                    }
                    if (cfg.getError() == Reason.Unauthorized) {
                        XToastUtil.showToast(getString(R.string.error_unauthorized));
                    }
                    if (cfg.getError() == Reason.IOError) {
                        XToastUtil.showToast(getString(R.string.error_io_error));
                    }
                }
            }


            @Override
            public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String smessage) {
                Log.e(tag, " callState = " + state);
                // An incoming call opens the call screen through the reset method. A call that
                // ends, errors or is released shows a reason toast and then runs the same method,
                // which reopens a call screen if another call is still listed.
                if (state == LinphoneCall.State.IncomingReceived) {
                    resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
                } else if (state == LinphoneCall.State.OutgoingInit || state == LinphoneCall.State.OutgoingProgress) {

                } else if (state == LinphoneCall.State.CallEnd || state == LinphoneCall.State.Error || state == LinphoneCall.State.CallReleased) {


                    // Only one toast is shown, checked in the order declined, not found, media.
                    // The generic toast with the raw message appears only in the Error state. No
                    // toast is shown when smessage is null.
                    if (smessage != null && call.getErrorInfo().getReason() == Reason.Declined) {
                        XToastUtil.showToast(getString(R.string.error_call_declined));
                    } else if (smessage != null && call.getReason() == Reason.NotFound) {
                        XToastUtil.showToast(getString(R.string.error_user_not_found));
                    } else if (smessage != null && call.getReason() == Reason.Media) {
                        XToastUtil.showToast(getString(R.string.error_incompatible_media));
                    } else if (smessage != null && state == LinphoneCall.State.Error) {
                        XToastUtil.showToast(getString(R.string.error_unknown) + " - " + smessage);
                    }
                    resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
                }
            }
        };

        // The listener is attached only while the SIP core manager is alive; onDestroy removes it
        // under the same check.
        LinphoneCore lc = SipCoreManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.addListener(mListener);
        }

    }

    /**
     * Looks only at the first listed call. An incoming call opens CallActivity directly; any other
     * call opens it for result as video or audio, following the call's current parameters.
     */
    public void resetClassicMenuLayoutAndGoBackToCallIfStillRunning() {

        if (SipCoreManager.isInstanciated()) {
            if (SipCoreManager.getLc().getCallsNb() > 0) {
                LinphoneCall call = SipCoreManager.getLc().getCalls()[0];
                if (call.getState() == LinphoneCall.State.IncomingReceived) {
                    startActivity(new Intent(this, CallActivity.class));
                } else {
                    if (call.getCurrentParamsCopy().getVideoEnabled()) {
                        startVideoActivity(call);
                    } else {
                        startIncallActivity(call);
                    }
                }
            }
        }
    }


    /**
     * Request code that onActivityResult matches to recognise a return from the call screen.
     */
    private static final int CALL_ACTIVITY = 19;
    private static WebKeyCaseApi mWebKeyCaseApi;

    public void initWebKeyCaseApi() {
        // Builds a fresh key-case client on each call, attaches the callbacks, and finally
        // requests keys for the account stored under fvAccount.
        mWebKeyCaseApi = new WebKeyCaseApi(this);

        //设置获取密匙包回调接口
        mWebKeyCaseApi.setOnKeyCaseListener (new WebKeyCaseApi.onKeyCaseListener() {
            @Override
            public void onPreUnlock() {

            }

            @Override
            public void onPostUnlock(WebReponse reponse) {
                // Reports door-open success to PGPlugintest only for an HTTP 200 response; a null
                // response counts as failure.
                PGPlugintest.onOpenDoorFvFinish(reponse != null && reponse.getStatusCode() == 200);
            }

            @Override
            public void onPreKeyCase() {

            }

            @Override
            public void onPostKeyCase(WebReponse reponse) {

                // On a 200 response, copies the device names of mKeyInfos, as last set by
                // onKeyCaseFinish, into an array and logs each one. Any other response shows a
                // failure toast.
                if (reponse != null && reponse.getStatusCode() == 200) {
                    if (!mKeyInfos.isEmpty()) {

                        String[] list = new String[mKeyInfos.size()];

                        for (int i = 0; i < mKeyInfos.size(); i++) {

                            list[i]=mKeyInfos.get(i).getDeviceName();
                            Log.i(tag," list[i]  "+list[i]);
                        }


                    }

                } else {
                    ToastUtil.showShortToast("获取钥匙包失败");
                }
            }


            @Override
            public void onKeyCaseFinish(List<KeyInfo> keyInfos) {
                if (keyInfos != null) {
                    for (KeyInfo keyInfo : keyInfos) {
                        System.out.println(keyInfo.getDeviceName() + "--" + keyInfo.getLocalDirectory() + "--" + keyInfo.getVillageName() + "--" + keyInfo.getVillageId());
                    }
                    // The list is replaced only when a non-null list arrives; a null result keeps
                    // the previous keys.
                    mKeyInfos = keyInfos;
                }
            }
        });

        String name=X.prefer().getString(MyContext.fvAccount);

        mWebKeyCaseApi.getKeyCase(mTenantCode, mUUID, name);


    }

    /**
     * Starts as an empty list, so the isEmpty check in onPostKeyCase never meets null.
     */
    List<KeyInfo> mKeyInfos = new ArrayList<>();



    /**
     * Polls SipService.isReady every 30 ms on a background thread, then posts onServiceReady to
     * the main thread through mHandler. An interrupt ends the thread with a RuntimeException.
     */
    private  void  startSipService(){
        new Thread() {
            @Override
            public void run() {
                while (!SipService.isReady()) {
                    try {
                        sleep(30);
                    } catch (InterruptedException e) {
                        throw new RuntimeException("waiting thread sleep() has been interrupted");
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onServiceReady();
                    }
                });
            }
        }.start();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the call screen stores CALL_ACTIVITY as PreviousActivity, so the
        // setLock call in the next onResume does not reopen the call screen. onPause resets the
        // extra to 0.
        if (resultCode == 1 && CALL_ACTIVITY == requestCode) {
            getIntent().putExtra("PreviousActivity", CALL_ACTIVITY);
            if (SipCoreManager.getLc().getCallsNb() <= 0) {
                resetClassicMenuLayoutAndGoBackToCallIfStillRunning();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void startVideoActivity(LinphoneCall call) {
        // CallActivity reads the VideoEnabled extra to choose its mode. Both starters open it for
        // result under CALL_ACTIVITY and differ only in this flag.
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("VideoEnabled", true);
        startActivityForResult(intent, CALL_ACTIVITY);
    }

    public void startIncallActivity(LinphoneCall call) {
        Intent intent = new Intent(this, CallActivity.class);
        intent.putExtra("VideoEnabled", false);
        startActivityForResult(intent, CALL_ACTIVITY);
    }
    /**
     * The permission set passed to checkRun by both checkPermission and checkPermissionThenLogIn.
     */
    String[] permissions=new String[]{
        "android.permission.WRITE_EXTERNAL_STORAGE",
        "android.permission.READ_PHONE_STATE",
        "android.permission.RECORD_AUDIO",
        "android.permission.CALL_PHONE",
        "android.permission.RECORD_AUDIO",
        "android.permission.RECORD_AUDIO",
    };

    private  void checkPermission(){
        this.xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {


                // If only 300 ms have passed since initListener, the runnable is posted with a 700
                // ms delay; at 1000 ms or more, nothing is posted.
                long elapsed = System.currentTimeMillis() - MainActivity.this.timeMillis;
                if (elapsed < 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {



                        }
                    }, 1000 - elapsed);
                }

            }
        }, permissions);
    }

    private void setLock(){
        // On API 21 and later, the window's status-bar colour is copied into BaseInfo only while
        // that field still holds the -111111 value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (BaseInfo.mDeStatusBarBackground == -111111)
                BaseInfo.mDeStatusBarBackground = getWindow().getStatusBarColor();
        }


        // If the service is not ready, it is started and the polling thread waits for it. The
        // check below then runs only when the service was already ready at this point.
        if (!SipService.isReady()) {
            startService(new Intent(Intent.ACTION_MAIN).setClass(this,SipService.class));
            startSipService();
        }


        if (SipService.isReady()) {
            int pre = getIntent().getIntExtra("PreviousActivity", 0);
            // Skips the jump right after returning from the call screen with result 1, as marked
            // in onActivityResult.
            if (pre != CALL_ACTIVITY) {
                if (SipCoreManager.getLc().getCalls().length > 0) {
                    LinphoneCall call = SipCoreManager.getLc().getCalls()[0];
                    LinphoneCall.State callState = call.getState();
                    // An incoming call gets the plain call screen, an outgoing call still
                    // initialising gets nothing, and any other state opens the video or audio
                    // screen.
                    if (callState == LinphoneCall.State.IncomingReceived) {
                        startActivity(new Intent(this, CallActivity.class));
                    } else if (callState == LinphoneCall.State.OutgoingInit) {
                    } else {
                        if (call.getCurrentParamsCopy().getVideoEnabled()) {
                            startVideoActivity(call);
                        } else {
                            startIncallActivity(call);
                        }
                    }
                }
            }
        }

    }


    private void getToken() {

        // Connects the HMS agent and then requests a push token; the result code is only logged.
        HMSAgent.connect(this, new ConnectHandler() {
            @Override
            public void onConnect(int rst) {
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int rtnCode) {
                          Log.i("推送","华为token  ---"+rtnCode);

                    }
                });
            }
        });

    }


    private void reginPush() {

        IntentFilter intentFilter = new IntentFilter();
        // Accepts push registration, message and delayed-notification broadcasts in the default
        // category.
        intentFilter.addAction("com.huawei.android.push.intent.REGISTRATION");
        intentFilter.addAction("com.huawei.android.push.intent.RECEIVE");

        intentFilter.addAction("com.huawei.intent.action.PUSH_DELAY_NOTIFY");

        intentFilter.addCategory("android.intent.category.DEFAULT");

        huaweiPushRevicer = new HuaweiPushRevicer();

        // Only senders holding this permission can reach the receiver, and the null handler makes
        // it run on the main thread.
        registerReceiver(huaweiPushRevicer, intentFilter, "net.merise.lock.permission.PROCESS_PUSH_MSG", null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is routed to the double-press exit. Every key press returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            exitApp();

        }
        return false;
    }


    /**
     * Static flag for the two-press exit. The first press sets it and shows a toast, and a Timer
     * thread clears it after 2000 ms. With presses at 0 s and 1.5 s the activity finishes; with
     * presses at 0 s and 2.5 s the toast shows twice.
     */
    private static boolean isExit = false;
    private void exitApp() {
        if (!isExit) {
            isExit = true;
            XToastUtil.showToast("确认退出");
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 2000);
        } else {
             finish();
            /**
             * 此处只是简单的finish掉Activity 并不能完全的关闭掉应用程序
             */
        }
    }

    private XPermissionUtil xPermissionUtil;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the helper can continue the checkRun flow that requested
        // them.
        this.xPermissionUtil.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Wired as the permission helper's negative-button listener in initListener, so refusing
        // there finishes the activity.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity baseEntity) {

    }
    /**
     * Once permissions are handled, sets the intercom web server, creates WebUserApi with this
     * activity as its listener, and logs in with the stored fv account. It uses the same
     * one-second rule as checkPermission: 400 ms elapsed gives a 600 ms delay, otherwise the login
     * runs at once.
     */
    protected void checkPermissionThenLogIn() {
        this.xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {



                long elapsed = System.currentTimeMillis() - MainActivity.this.timeMillis;
                if (elapsed < 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            WebApiConstants.setHttpServer("http://master.intercomcloud.com");
                            mWebUserApi = new WebUserApi(MainActivity.this);
                            mWebUserApi.setOnAccessTokenListener(MainActivity.this);
                            String name=X.prefer().getString(MyContext.fvAccount);
                            Log.i(tag,"name   "+name);
                            // Calls fvLogin only when a stored account name is present.
                            if (name.length()>0 && !TextUtils.isEmpty(name)){
                                fvLogin(name);
                            }

                        }
                    }, 1000 - elapsed);
                } else {

                    // Same steps as the delayed branch, run immediately when at least one second
                    // has passed since initListener.
                    WebApiConstants.setHttpServer("http://master.intercomcloud.com");
                    mWebUserApi = new WebUserApi(MainActivity.this);
                    mWebUserApi.setOnAccessTokenListener(MainActivity.this);
                    String name=X.prefer().getString(MyContext.fvAccount);
                    Log.i(tag,"name   "+name);
                    if (name.length()>0 && !TextUtils.isEmpty(name)){
                        fvLogin(name);
                    }
                }


            }
        }, permissions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases EventBus, the crash manager and the SIP call listener.
        EventBus.getDefault().unregister(this);
        PgyCrashManager.unregister();
        LinphoneCore lc = SipCoreManager.getLcIfManagerNotDestroyedOrNull();
        if (lc != null) {
            lc.removeListener(mListener);
        }
        if (instance == this) {
            instance = null;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume requests a push token, reruns initData (update check and push-id upload) and
        // starts DoorService.
        getToken();
        initData();
        String uid = X.user().getUserInfo().getUid();
        String id=X.prefer().getString(MyContext.User_id);
        X.prefer().setString(MyContext.User_id, id);
        Log.i(tag,"userid  "+id);
        if (!TextUtils.isEmpty(TextUtils.isEmpty(uid) ? "defaultAndroid":"_" + uid)){

            // From Android O, a service started while the app may be in the background must use
            // startForegroundService and then promote itself to the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(this, DoorService.class));
            } else {
                startService(new Intent(this, DoorService.class));
            }
        }

        // Permissions are checked before setLock starts the SIP service or reopens the call
        // screen.
        checkPermission();
        setLock();
    }

    @Override
    protected void onPause() {
        // onActivityResult runs before the next onResume, so clearing the marker here lets a later
        // resume reopen the call screen unless a return with result 1 sets it again.
        getIntent().putExtra("PreviousActivity", 0);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();


        // Runs the permission check and login on every start, so each return to the foreground
        // requests a new access token.
        checkPermissionThenLogIn();

    }

    @Override
    public void onPreAccessToken() {

    }

    @Override
    public void onPostAccessToken(WebReponse reponse) {
        // On a 200 response, saves the logged-in name as fvAccount. If SIP is already ready it
        // continues at once; otherwise it starts the service and the polling thread, which call
        // onServiceReady later. Any other response shows a "login fail" toast.
        if (reponse != null && reponse.getStatusCode() == 200) {
                X.prefer().setString(MyContext.fvAccount, mUsername);

            if (SipService.isReady()) {
                onServiceReady();
            } else {
                startService(new Intent(Intent.ACTION_MAIN).setClass(this, SipService.class));
                startSipService();
            }
        } else {
            Toast.makeText(MainActivity.this, "login fail", Toast.LENGTH_LONG).show();
        }

    }
}
