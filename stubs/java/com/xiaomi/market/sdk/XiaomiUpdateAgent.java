// Stand-in for the Xiaomi app store update SDK (not served): no store is reachable here, so no newer
// version is ever known; each check compares against the installed version and logs its result.
package com.xiaomi.market.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class XiaomiUpdateAgent {
    public static void update(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Log.i("XiaomiUpdateAgent", "update check: " + info.packageName + " " + info.versionName + " is the latest known version");
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("XiaomiUpdateAgent", "update check: package not installed", e);
        }
    }
}
