/*
 * Reads the current Wi-Fi network once in initData and stores its plain name in the shared
 * Constant.myWifi. The Next button hands the trimmed lock name to ConfigWifiActivity under the
 * extra "name" and closes this screen.
 */
package com.norvatra.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.norvatra.Constant;
import com.norvatra.base.BaseActivity;
import com.norvatra.base.BasePresenter;

import net.merise.lock.R;

/**
 * Names the new lock and remembers the phone's current Wi-Fi (Constant.myWifi), which the Wi-Fi
 * step preselects; then opens ConfigWifiActivity.
 */
public class AddLockActivity extends BaseActivity<BasePresenter> implements View.OnClickListener {

    protected EditText editName;
    protected Button btnNext;

    @Override
    protected int getLayoutId() {
        return R.layout.lock_add_lock;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        editName = (EditText) findViewById(R.id.edit_name);
        btnNext = (Button) findViewById(R.id.btn_next);
    }

    @Override
    protected void initListener() {
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTextTitle.setText(R.string.lock_add_title);
        // Taken from the application context; a missing service or missing connection info leaves
        // ssid null.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Kept without the quotes WifiInfo adds, as the Wi-Fi list shows it; "<unknown ssid>"
        // means none is known.
        if (ssid != null && !"<unknown ssid>".equals(ssid)) {
            // The length check keeps a value of one quote character unchanged, since substring(1,
            // 0) would throw; a quoted Home, by contrast, becomes Home.
            if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
            // Set only when a name is known; otherwise Constant.myWifi keeps whatever it held
            // before.
            Constant.myWifi = ssid;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            String name = editName.getText().toString().trim();
            // Trimmed first, so a name of only spaces shows the hint and the screen stays open.
            if (TextUtils.isEmpty(name)) {
                showToast(getString(R.string.lock_name_hint));
                return;
            }
            startActivity(new Intent(this, ConfigWifiActivity.class).putExtra("name", name));
            finish();
        }
    }
}
