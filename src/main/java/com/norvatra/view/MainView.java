/*
 * Supplies a phone and password for login, and hears when it succeeds.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface MainView extends BaseView {
    String getPhone();

    String getPassword();

    void successLogin();
}
