/*
 * Supplies a name, Wi-Fi name and password, and takes a success callback.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface ConfigWifiView extends BaseView {
    String getName();

    String getWifiName();

    String getPassword();

    void onSuccess();
}
