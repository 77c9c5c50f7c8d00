/*
 * Shows and changes a lock's security switches. initData asks SafeManagerPresenter for the current
 * settings, and the presenter pushes each value back through the matching set method. A click on a
 * switch builds a "name:value" command from the switch's new state and passes it to the
 * presenter's setting method. The lock id and call id come straight from the intent each time the
 * presenter asks.
 */
package com.norvatra.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.SafeManagerPresenter;
import com.norvatra.view.SafeManagerView;

import net.merise.lock.R;

/**
 * A lock's security settings (extra "deviceId"; "incall" while a call of the lock runs). Each switch sends
 * "name:1" or "name:0" for its setting.
 */
public class SafeManagerActivity extends BaseActivity<SafeManagerPresenter> implements SafeManagerView, View.OnClickListener {

    /**
     * SWITCHES and NAMES are parallel arrays: index i of one pairs with index i of the other.
     * Reordering one without the other sends a setting under the wrong name.
     */
    private static final int[] SWITCHES = {R.id.switch_safe_mode, R.id.switch_password_mode, R.id.switch_open_record,
            R.id.switch_ir_monitor, R.id.switch_ir_warning};
    private static final String[] NAMES = {"safeMode", "passwordMode", "openDoorRecord", "irMonitor", "irWarning"};

    protected TextView textIrWarningTime;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_safe_manager;
    }

    @Override
    protected SafeManagerPresenter getPresenter() {
        return new SafeManagerPresenter();
    }

    @Override
    protected void initView() {
        textIrWarningTime = (TextView) findViewById(R.id.text_ir_warning_time);
    }

    @Override
    protected void initListener() {
        // Only click listeners are set, so checking a switch in code does not send a setting.
        for (int id : SWITCHES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_safe_title);
        // The presenter answers by calling the set methods below, one per setting.
        mPresenter.getSetting();
    }

    @Override
    public void onClick(View view) {
        // The switch's checked state has already flipped when the click arrives, so the new state
        // is sent. For example, turning on switch_ir_monitor (index 3) sends "irMonitor:1".
        for (int i = 0; i < SWITCHES.length; i++) {
            if (view.getId() == SWITCHES[i]) {
                mPresenter.setting(NAMES[i] + ":" + (((Switch) view).isChecked() ? 1 : 0));
            }
        }
    }

    /**
     * A value of 1 checks the switch; any other value unchecks it. setChecked does not fire the
     * click listener, so loading values sends nothing back.
     */
    private void check(int id, int value) {
        ((Switch) findViewById(id)).setChecked(value == 1);
    }

    @Override
    public String getLockDeviceId() {
        // Read from the intent on every call rather than cached, so it is always the value the
        // screen was started with.
        return getIntent().getStringExtra("deviceId");
    }

    @Override
    public String getInCallId() {
        return getIntent().getStringExtra("incall");
    }

    @Override
    public void setSafeModeVal(int value) {
        check(R.id.switch_safe_mode, value);
    }

    @Override
    public void setPasswordModeVal(int value) {
        check(R.id.switch_password_mode, value);
    }

    @Override
    public void setOpenDoorRecord(int value) {
        check(R.id.switch_open_record, value);
    }

    @Override
    public void setIrMonitor(int value) {
        check(R.id.switch_ir_monitor, value);
    }

    @Override
    public void setIrWarning(int value) {
        check(R.id.switch_ir_warning, value);
    }

    @Override
    public void setIrWarningTime(int value) {
        // The number is formatted into the lock_ir_warning_time string resource.
        textIrWarningTime.setText(getString(R.string.lock_ir_warning_time, value));
    }

    @Override
    public void success() {
    }

    @Override
    public void finished() {
        finish();
    }
}
