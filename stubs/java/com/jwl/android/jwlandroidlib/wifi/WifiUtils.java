// Stand-in for the JWL lock SDK's Wi-Fi helper (not served): the SSIDs of the phone's last Wi-Fi scan.
package com.jwl.android.jwlandroidlib.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class WifiUtils {
    private WifiManager wifiManager;

    public WifiUtils(Context context) {
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /** Distinct, non-empty SSIDs in scan order; never null. */
    public String[] getWifiNames() {
        Set<String> names = new LinkedHashSet<>();
        List<ScanResult> results = wifiManager == null ? null : wifiManager.getScanResults();
        if (results != null) {
            for (ScanResult r : results) {
                if (!TextUtils.isEmpty(r.SSID)) {
                    names.add(r.SSID);
                }
            }
        }
        return names.toArray(new String[0]);
    }

    public void destroy() {
        wifiManager = null;
    }
}
