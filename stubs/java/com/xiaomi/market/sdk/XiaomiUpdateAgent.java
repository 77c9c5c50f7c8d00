// Stand-in for the Xiaomi app store update SDK (not served): no store here, so no update check.
package com.xiaomi.market.sdk;

import android.content.Context;

public class XiaomiUpdateAgent {
    public static void update(Context context) {
    }
}
