// Stand-in for the DCloud runtime's Application (not served): only records the app context.
package io.dcloud.application;

import android.app.Application;

import io.dcloud.common.util.ReflectUtils;

public class DCloudApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ReflectUtils.setApplicationContext(getApplicationContext());
    }
}
