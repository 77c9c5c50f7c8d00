// Stand-in for the DCloud runtime (not served): the application context captured by DCloudApplication.
package io.dcloud.common.util;

import android.content.Context;

public class ReflectUtils {
    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
