package anative.yanyu.com.community.widget;

import com.cqyanyu.mvpframework.utils.XToastUtil;

/**
 * Short toast from code that holds no Context; the framework's toast keeps the application.
 */
public class ToastUtil {

    public static void showShortToast(String msg) {
        XToastUtil.showToast(msg);
    }
}
