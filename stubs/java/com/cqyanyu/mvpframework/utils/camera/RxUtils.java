// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.utils.camera;

import java.util.List;

/** Takes the callback for picked images. No camera or gallery here, so nothing calls it back. */
public class RxUtils {
    private static final RxUtils INSTANCE = new RxUtils();

    public interface RxCallbackMultiple {
        void selectImage(List<String> paths);
    }

    public static RxUtils getInstance() {
        return INSTANCE;
    }

    public void setRxCallback(RxCallbackMultiple callback) {
    }
}
