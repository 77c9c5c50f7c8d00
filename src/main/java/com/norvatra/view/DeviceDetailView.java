/*
 * Supplies a lock device id, and receives that device's details or the news that it was deleted.
 */
package com.norvatra.view;

import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.norvatra.base.BaseView;

public interface DeviceDetailView extends BaseView {
    String getLockDeviceId();

    void delSuccess();

    void setInfo(ResponseDeviceListBean.Data.DeviceList device);
}
