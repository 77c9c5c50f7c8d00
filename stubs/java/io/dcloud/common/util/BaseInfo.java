// Stand-in for the DCloud runtime (not served): the default status bar colour, -111111 while unset.
package io.dcloud.common.util;

public class BaseInfo {
    public static int mDeStatusBarBackground = -111111;
}
