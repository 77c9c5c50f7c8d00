// Stand-in for the JWL lock cloud SDK (not served): the detail of one lock.
package com.jwl.android.jwlandroidlib.ResponseBean;

import java.util.List;

public class ReposeHomeBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<ResponseDeviceListBean.Data.DeviceList> devices;

        public List<ResponseDeviceListBean.Data.DeviceList> getDevices() {
            return devices;
        }

        public void setDevices(List<ResponseDeviceListBean.Data.DeviceList> devices) {
            this.devices = devices;
        }
    }
}
