/*
 * Supplies the call and lock ids and a user-picking dialog, and takes finish and transfer
 * callbacks.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;
import com.norvatra.widget.UserListDialog;

public interface LockVideoView extends BaseView {
    String getIncallId();

    String getLockDeviceId();

    void finished();

    void transSuccess();

    UserListDialog getDialog();
}
