// Stand-in for the Pgyer crash SDK (not served): nothing is registered, so nothing to unregister.
package com.pgyersdk.crash;

public class PgyCrashManager {
    public static void unregister() {
    }
}
