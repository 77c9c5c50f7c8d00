// Stand-in for the SIP intercom SDK's service (not served): ready once created; no SIP traffic.
package com.sipphone.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SipService extends Service {
    private static volatile SipService instance;

    public static boolean isReady() {
        return instance != null;
    }

    public static SipService instance() {
        if (instance == null) {
            throw new RuntimeException("SipService not instantiated yet");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SipCoreManager.create();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        SipCoreManager.destroy();
        super.onDestroy();
    }

    public void setActivityToLaunchOnIncomingReceived(Class<?> activity) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
