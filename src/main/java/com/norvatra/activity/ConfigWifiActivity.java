/*
 * Screen where the user picks a Wi-Fi network and enters its password for a lock. The presenter
 * reads the device name, the chosen network and the password through the view getters and reports
 * back through onSuccess. On start it checks GPS, and the Wi-Fi list is loaded only when GPS is
 * on. Otherwise it asks the user to open location settings and reloads the list when that screen
 * returns. initView creates wifiUtils and the spinner that initData's GPS check uses, so it must
 * run first; onDestroy releases wifiUtils.
 */
package com.norvatra.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.support.annotation.Nullable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvatra.Constant;
import com.norvatra.base.BaseActivity;
import com.norvatra.presenter.ConfigWifiPresenter;
import com.norvatra.view.ConfigWifiView;
import com.jwl.android.jwlandroidlib.wifi.WifiUtils;

import io.dcloud.feature.jpush.JPushService;

import net.merise.lock.R;

public class ConfigWifiActivity extends BaseActivity<ConfigWifiPresenter> implements ConfigWifiView, View.OnClickListener {

    protected TextView textRight;
    protected Spinner spinner;
    protected EditText editPassword;
    protected ImageView imageEye;

    private ArrayAdapter<String> adapter;
    /**
     * True when the next eye tap should mask the password; it starts true, so the first tap hides
     * the text and shows the closed-eye icon.
     */
    private boolean isSee = true;
    /**
     * Device name passed in the "name" intent extra and handed to the presenter through getName.
     */
    private String name;
    private WifiUtils wifiUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_config_wifi;
    }

    @Override
    protected ConfigWifiPresenter getPresenter() {
        return new ConfigWifiPresenter();
    }

    @Override
    protected void initView() {
        wifiUtils = new WifiUtils(this);
        textRight = (TextView) findViewById(R.id.text_right);
        spinner = (Spinner) findViewById(R.id.spinner);
        editPassword = (EditText) findViewById(R.id.edit_password);
        imageEye = (ImageView) findViewById(R.id.image_eye);
    }

    @Override
    protected void initListener() {
        imageEye.setOnClickListener(this);
        textRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        openGPSSEtting();
        mTextTitle.setText("配置Wi-Fi");
        textRight.setText("下一步");
        textRight.setTextColor(getResources().getColor(R.color._26c5fd));

        name = getIntent().getStringExtra("name");
    }

    @Override
    protected void onDestroy() {
        if (wifiUtils != null) {
            wifiUtils.destroy();
        }
        super.onDestroy();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getWifiName() {
        // Assumes an item is selected; onClick checks for null before it calls connectLock.
        return spinner.getSelectedItem().toString();
    }

    @Override
    public String getPassword() {
        return editPassword.getText().toString();
    }

    String tag = "链接";

    @Override
    public void onSuccess() {
        Log.i(tag, "成功了");
        // The dialog cannot be cancelled, so the 完成 button is the only way out, and it also
        // finishes this activity.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("绑定智能锁成功")
                .setTitle("提醒")
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        // AlertDialog returns its buttons only after show(), so the colour is set after the dialog
        // is displayed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color._26c5fd));

        //锁列表全部刷新
        JPushService.transmitNotificationReceive("reloadLockList", "success");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_eye) {
            if (isSee) {
                imageEye.setImageResource(R.mipmap.close_eye);
                editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                imageEye.setImageResource(R.mipmap.open_eye);
                editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            isSee = !isSee;
        } else if (view.getId() == R.id.text_right) {
            // The selection is null when no list was loaded, for example while GPS is off, or when
            // the scan found no networks.
            if (spinner.getSelectedItem() == null) {
                showToast("请选择Wi-Fi");
            } else {
                mPresenter.connectLock();
            }
        }
    }

    //获取开启GPS位置服务Code
    private int GPS_REQUEST_CODE = 1;

    /**
     * 检查GPS是否打开
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts; network-based location alone still leads to the prompt.
        return locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
    }

    /**
     * GPS已打开时加载wifi列表，否则提示用户打开GPS
     */
    private void openGPSSEtting() {
        if (checkGpsIsOpen()) {
            //加载wifi列表
            String[] wifiNames = wifiUtils.getWifiNames();
            // Builds the spinner from the scanned names; the same steps run again in
            // onActivityResult after the settings screen closes.
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 绑定 Adapter到控件
            spinner.setAdapter(adapter);
            // Selects the first name equal to Constant.myWifi and stops. For example, with names
            // ["A", "Home"] and myWifi "Home", index 1 is selected; with no match the spinner
            // stays on its first item.
            if (wifiNames != null && wifiNames.length > 0) {
                for (int i = 0; i < wifiNames.length; i++) {
                    if (wifiNames[i].equals(Constant.myWifi)) {
                        spinner.setSelection(i);
                        return;
                    }
                }
            }
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("权限说明")
                    .setMessage("请打开GPS")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Cancelling leaves the spinner without an adapter, so the next-step
                            // check shows "请选择Wi-Fi".
                            Toast.makeText(ConfigWifiActivity.this, "close", Toast.LENGTH_SHORT).show();
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // The request code lets onActivityResult know that the location
                            // settings screen has returned.
                            startActivityForResult(intent, GPS_REQUEST_CODE);
                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    }

    /**
     * 开启Gps回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list whatever resultCode is and without checking GPS again.
        if (requestCode == GPS_REQUEST_CODE) {
            //加载wifi列表
            String[] wifiNames = wifiUtils.getWifiNames();
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiNames);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // 绑定 Adapter到控件
            spinner.setAdapter(adapter);
            if (wifiNames != null && wifiNames.length > 0) {
                for (int i = 0; i < wifiNames.length; i++) {
                    if (wifiNames[i].equals(Constant.myWifi)) {
                        spinner.setSelection(i);
                        return;
                    }
                }
            }
        }
    }

}
