/*
 * Supplies phone, code and password; called back when a code is sent or registration succeeds.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface RegisterView extends BaseView {
    String getPhone();

    String getCode();

    String getPassword();

    void successCode();

    void successRegister();
}
