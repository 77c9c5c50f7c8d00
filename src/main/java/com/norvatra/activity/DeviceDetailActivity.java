/*
 * Detail screen for one lock, driven by DeviceDetailPresenter. initData reads the device id and
 * requests the device, and setInfo fills the name and both switches from the reply. Switch taps,
 * the delete confirmation and the safety entry all start from onClick. getLockDeviceId exposes the
 * stored id through the view interface, and delSuccess sends the reloadLockList event and closes.
 */
package com.norvatra.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.DeviceDetailPresenter;
import com.norvatra.view.DeviceDetailView;
import com.norvatra.widget.RemindDialog;

import io.dcloud.feature.jpush.JPushService;

import net.merise.lock.R;

/**
 * One lock: its name, whether it is the home lock, the door status setting, and deletion. The
 * extra "data" is the lock's device id.
 */
public class DeviceDetailActivity extends BaseActivity<DeviceDetailPresenter> implements DeviceDetailView, View.OnClickListener {

    protected TextView textName;
    protected Switch switchHome;
    protected Switch switchDoor;
    protected Button btnDelete;

    /**
     * Null when the "data" extra is missing; it is returned by getLockDeviceId and passed on to
     * SafeManagerActivity.
     */
    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_device_detail;
    }

    @Override
    protected DeviceDetailPresenter getPresenter() {
        return new DeviceDetailPresenter();
    }

    @Override
    protected void initView() {
        textName = (TextView) findViewById(R.id.text_name);
        switchHome = (Switch) findViewById(R.id.switch_home);
        switchDoor = (Switch) findViewById(R.id.switch_door);
        btnDelete = (Button) findViewById(R.id.btn_delete);
    }

    @Override
    protected void initListener() {
        // Click listeners, so setting the state in setInfo sends nothing.
        switchHome.setOnClickListener(this);
        // The door switch stays enabled, so each tap calls setDoor again with the new state.
        switchDoor.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        findViewById(R.id.text_safe).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_detail_title);
        deviceId = getIntent().getStringExtra("data");
        // The id is stored first, so getLockDeviceId already returns it when this request starts.
        mPresenter.getDeviceInfo(deviceId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.switch_home) {
            // Only a lock that is not the home lock can be made one; it cannot be switched off.
            switchHome.setEnabled(false);
            // A Switch toggles before its click listener runs, so isChecked is already the
            // requested value.
            mPresenter.setHome(switchHome.isChecked());
        } else if (view.getId() == R.id.switch_door) {
            mPresenter.setDoor(switchDoor.isChecked());
        } else if (view.getId() == R.id.text_safe) {
            startActivity(new Intent(this, SafeManagerActivity.class).putExtra("deviceId", deviceId));
        } else if (view.getId() == R.id.btn_delete) {
            new RemindDialog(this, getString(R.string.lock_delete_confirm), getString(R.string.lock_cancel),
                    getString(R.string.lock_delete), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.delete();
                }
            }).show();
        }
    }

    @Override
    public String getLockDeviceId() {
        return deviceId;
    }

    @Override
    public void delSuccess() {
        JPushService.transmitNotificationReceive("reloadLockList", "success");
        finish();
    }

    @Override
    public void setInfo(ResponseDeviceListBean.Data.DeviceList device) {
        textName.setText(device.getDeviceName());
        switchHome.setChecked(device.isFirstPage());
        // A home lock gets a checked, disabled switch. Any other lock gets an enabled, unchecked
        // one, which also re-enables the switch after a tap in onClick disabled it.
        switchHome.setEnabled(!device.isFirstPage());
        // Status "7" is set by switching on, "8" by switching off.
        switchDoor.setChecked("7".equals(device.getStatus()));
    }
}
