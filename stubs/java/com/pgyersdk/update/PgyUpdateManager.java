// Stand-in for the Pgyer update SDK (not served): no update service is reachable here, so no newer
// build is ever known; register logs the check with its settings.
package com.pgyersdk.update;

import android.util.Log;

public class PgyUpdateManager {

    public static class Builder {
        private boolean forced;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean canRetry) {
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            return this;
        }

        public void register() {
            Log.i("PgyUpdateManager", "update check (forced " + forced + "): no newer build");
        }
    }
}
