// Stand-in for Huawei's HMSAgent push glue (not served): the connect result callback.
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
