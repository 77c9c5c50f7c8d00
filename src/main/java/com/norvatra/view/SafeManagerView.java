/*
 * Supplies the lock device and call ids to a presenter, which pushes each lock setting back as an
 * int and then reports success or finishing.
 */
package com.norvatra.view;

import com.norvatra.base.BaseView;

public interface SafeManagerView extends BaseView {
    String getLockDeviceId();

    String getInCallId();

    void setSafeModeVal(int value);

    void setPasswordModeVal(int value);

    void setOpenDoorRecord(int value);

    void setIrMonitor(int value);

    void setIrWarning(int value);

    void setIrWarningTime(int value);

    void success();

    void finished();
}
