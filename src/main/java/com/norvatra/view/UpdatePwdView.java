/*
 * Supplies the new password and its repeat, and is told when the change succeeds.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface UpdatePwdView extends BaseView {
    String getPassword();

    String getPasswordAgain();

    void success();
}
