/*
 * Supplies phone and code; called back when a code is sent or login succeeds.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface ForgetView extends BaseView {
    String getPhone();

    String getCode();

    void successLogin();

    void successCode();
}
