package anative.yanyu.com.community.widget;

import android.text.TextUtils;

/**
 * Input checks.
 */
public class Verify {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobileNO(String mobile) {
        return !TextUtils.isEmpty(mobile) && mobile.matches("1\\d{10}");
    }
}
