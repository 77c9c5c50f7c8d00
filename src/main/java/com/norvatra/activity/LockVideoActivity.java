/*
 * Handles an incoming lock call. On creation it reads the call id, lock id and lock name from the
 * intent. If the call id is empty, it fetches the account's current call from
 * HttpManager.checkIncall and fills those fields from the reply. Its three buttons hand work to
 * LockVideoPresenter, which reads the call and lock ids back through getIncallId and
 * getLockDeviceId. A receiver registered in initListener and removed in onDestroy closes the
 * screen when an "incalloff" broadcast names the same lock. The static isAlive flag is true from
 * initView until onDestroy.
 */
package com.norvatra.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncall;
import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncallBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseUserListBean;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.LockVideoPresenter;
import com.norvatra.view.LockVideoView;
import com.norvatra.widget.UserListDialog;

import net.merise.lock.R;

/**
 * A call from a lock: open the door, hang up or transfer the call to another user of the lock.
 * Opened without a call (the push "doorbell"), it takes the account's current call from the lock cloud.
 * Closes itself when the push "ringoff" (broadcast "incalloff") arrives for its lock.
 */
public class LockVideoActivity extends BaseActivity<LockVideoPresenter> implements LockVideoView, View.OnClickListener {

    /** True while this screen exists, so DoorService does not open a second one. */
    public static boolean isAlive;

    protected Button btnOpen;
    protected Button btnHangup;
    protected Button btnTransfer;

    /**
     * Set from the "incall" extra, or later from the checkIncall reply. Until that reply arrives,
     * getIncallId returns whatever the extra held, which may be null or empty.
     */
    private String incallId;
    private String deviceId;
    private String deviceName;
    /**
     * Created once in initView and shown by the transfer button. Picking a user in it passes that
     * user's id to mPresenter.change; the presenter can reach it through getDialog.
     */
    private UserListDialog dialog;

    private final BroadcastReceiver incallOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // TextUtils.equals treats two nulls as equal. So with no deviceName known, a broadcast
            // that lacks the extra also closes this screen.
            if (TextUtils.equals(deviceName, intent.getStringExtra("deviceName"))) {
                finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.lock_video;
    }

    @Override
    protected LockVideoPresenter getPresenter() {
        return new LockVideoPresenter();
    }

    @Override
    protected void initView() {
        // initView runs from BaseActivity.onCreate after the presenter is attached, so the flag
        // turns true before any data is loaded.
        isAlive = true;
        btnOpen = (Button) findViewById(R.id.btn_open);
        btnHangup = (Button) findViewById(R.id.btn_hangup);
        btnTransfer = (Button) findViewById(R.id.btn_transfer);
        dialog = new UserListDialog(this, new UserListDialog.OnUserSelectListener() {
            @Override
            public void onSelect(ResponseUserListBean.Data.DeviceUser user) {
                mPresenter.change(user.getUserId());
            }
        });
    }

    @Override
    protected void initListener() {
        btnOpen.setOnClickListener(this);
        btnHangup.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        // Filters only on the action string; the lock is matched later inside onReceive.
        IntentFilter filter = new IntentFilter("incalloff");
        // Context.RECEIVER_NOT_EXPORTED exists only from API 33. With it, broadcasts sent by other
        // apps do not reach this receiver. Older releases use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(incallOffReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(incallOffReceiver, filter);
        }
    }

    @Override
    protected void initData() {
        incallId = getIntent().getStringExtra("incall");
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        // Falls back to a generic call title when no lock name was passed. The checkIncall reply
        // may replace it.
        mTextTitle.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.lock_call_title) : deviceName);
        // An empty or null call id means the screen was opened without call data, so the current
        // call is looked up instead.
        if (TextUtils.isEmpty(incallId)) {
            HttpManager.getInstance(this).checkIncall(Constant.getUser().getId(), Constant.getToken(), new HttpDataCallBackAdapter<CheckIncall>() {
                @Override
                public void httpDateCallback(CheckIncall bean) {
                    // The fields are overwritten only when Constant.isTokenOut returns true for
                    // the reply and the call's type is 0. For any other reply, the title and ids
                    // stay as the intent set them.
                    if (Constant.isTokenOut(bean) && bean.getData().getIncall().getIncallType() == 0) {
                        CheckIncallBean incall = bean.getData().getIncall();
                        incallId = incall.getIncallId();
                        deviceId = incall.getDeviceId();
                        deviceName = incall.getDeviceName();
                        mTextTitle.setText(deviceName);
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        isAlive = false;
        // Pairs with the registerReceiver call in initListener, which runs once per onCreate.
        unregisterReceiver(incallOffReceiver);
        // A dialog still showing when its activity is destroyed leaks its window, so it is closed
        // before the base cleanup.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The base class then hides the loading dialog and removes this activity from AppManager.
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_open) {
            // Both the open and hang-up buttons go through the same presenter method; only the
            // fixed command string differs.
            mPresenter.setting("JWLKJTag:1");
        } else if (view.getId() == R.id.btn_hangup) {
            mPresenter.setting("TEARDOWN:1");
        } else if (view.getId() == R.id.btn_transfer) {
            // The dialog is shown first, then the user list is requested. The list fills the
            // dialog once the presenter gets it.
            dialog.show();
            mPresenter.getUserList();
        }
    }

    @Override
    public String getIncallId() {
        return incallId;
    }

    @Override
    public String getLockDeviceId() {
        return deviceId;
    }

    @Override
    public void finished() {
        finish();
    }

    @Override
    public void transSuccess() {
        showToast(getString(R.string.lock_transfer_success));
        finish();
    }

    @Override
    public UserListDialog getDialog() {
        return dialog;
    }
}
