/*
 * Demo screen that, when its button is tapped, fills a spinner with Wi-Fi network names from
 * WifiUtils, but only while the GPS location provider is enabled. If GPS is off, a dialog that
 * cannot be dismissed without a button offers to open the system location settings through
 * startActivityForResult. When that activity returns with GPS_REQUEST_CODE, onActivityResult
 * reloads the names without checking GPS again. On both paths the spinner gets a fresh
 * ArrayAdapter, and an entry equal to Constant.myWifi is selected if present. The screen uses no
 * presenter.
 */
package anative.yanyu.com.community.ui.main;

import anative.yanyu.com.community.R;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.cqyanyu.mvpframework.presenter.XBasePresenter;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.norvatra.Constant;
import com.jwl.android.jwlandroidlib.wifi.WifiUtils;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.demo)
public class DemoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag used when printing each network name.
     */
    String tag = "绑定";
    protected Button onclick;
    private WifiUtils wifiUtils;
    protected Spinner spring;

    private ArrayAdapter<String> adapter;

    @Override
    protected XBasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initView() {
        // A single WifiUtils bound to this activity serves both loading paths.
        wifiUtils = new WifiUtils(this);

        onclick = (Button) findViewById(R.id.onclick);
        onclick.setOnClickListener(this);
        spring = (Spinner) findViewById(R.id.spring);

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        // Only forwards to the base class; nothing else reacts to permission results here.
        super.permissionSuccess(requestCode);

    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onclick) {

            openGPSSEtting();

        }
    }

    /**
     * Only the GPS provider is checked; network-based location does not count.
     */
    private boolean checkGpsIsOpen() {

        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void openGPSSEtting() {
        if (checkGpsIsOpen()) {
            String[] wifiName = wifiUtils.getWifiNames();
            for (int i = 0; i < wifiName.length; i++) {
                Log.i(tag, "ssssssssss  2    " + wifiName[i]);
            }
            // A new adapter replaces whatever list the spinner showed before.
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spring.setAdapter(adapter);
            if (wifiName != null && wifiName.length > 0) {
                // With names [A, B, myWifi], index 2 is selected and the method returns; without a
                // match the spinner keeps its default first entry.
                for (int i = 0; i < wifiName.length; i++) {
                    if (wifiName[i].equals(Constant.myWifi)) {
                        spring.setSelection(i);
                        return;
                    }
                }
            }

        } else {//进入设置界面
            // setCancelable(false) forces a choice: "取消" shows a "close" toast and dismisses, "打开"
            // opens the location settings.
            new AlertDialog.Builder(this).setTitle("权限说明").setMessage("请打开GPS")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(DemoActivity.this,"close",Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    }).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the request code is matched on return; the settings screen's resultCode
                    // is not used.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    //此为设置完成后返回到获取界面
                    startActivityForResult(intent, GPS_REQUEST_CODE);
                }
            })
                    .setCancelable(false)
                    .show();

        }
    }


    /**
     * Value 1 is the request code that onActivityResult compares against to recognise the return
     * from location settings.
     */
    private int GPS_REQUEST_CODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the list whatever resultCode is and does not call checkGpsIsOpen first.
        if (requestCode == GPS_REQUEST_CODE) {
            String[] wifiName = wifiUtils.getWifiNames();
            for (int i = 0; i < wifiName.length; i++) {
                Log.i(tag, "ssssssssss      " + wifiName[i]);
            }
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, wifiName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spring.setAdapter(adapter);
            if (wifiName != null && wifiName.length > 0) {
                for (int i = 0; i < wifiName.length; i++) {
                    // Uses the same exact-match selection as openGPSSEtting, stopping at the first
                    // equal name.
                    if (wifiName[i].equals(Constant.myWifi)) {
                        spring.setSelection(i);
                        return;
                    }
                }
            }
        }

    }
}
