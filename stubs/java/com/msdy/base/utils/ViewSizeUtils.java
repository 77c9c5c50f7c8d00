// Stand-in for the msdy base library's view sizing (not served): just the members this app calls.
package com.msdy.base.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewSizeUtils {
    /**
     * Makes the view as wide as the screen less {@code spacePx} and keeps the design's aspect
     * ratio {@code designWidth : designHeight}.
     */
    public static void resetSize(Context context, View view, int spacePx, int designWidth, int designHeight) {
        int width = context.getResources().getDisplayMetrics().widthPixels - spacePx;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = width * designHeight / designWidth;
        view.setLayoutParams(params);
    }
}
