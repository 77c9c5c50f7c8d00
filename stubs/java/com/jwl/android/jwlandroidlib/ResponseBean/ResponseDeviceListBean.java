// Stand-in for the JWL lock cloud SDK (not served): the account's lock list.
package com.jwl.android.jwlandroidlib.ResponseBean;

import java.util.List;

public class ResponseDeviceListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<DeviceList> devices;

        public List<DeviceList> getDevices() {
            return devices;
        }

        public void setDevices(List<DeviceList> devices) {
            this.devices = devices;
        }

        /** One lock of the account. */
        public static class DeviceList {
            private String deviceId;
            private String deviceName;
            private String wifiName;
            private boolean firstPage;
            private String status;

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public void setDeviceName(String deviceName) {
                this.deviceName = deviceName;
            }

            public String getWifiName() {
                return wifiName;
            }

            public void setWifiName(String wifiName) {
                this.wifiName = wifiName;
            }

            public boolean isFirstPage() {
                return firstPage;
            }

            public void setFirstPage(boolean firstPage) {
                this.firstPage = firstPage;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
