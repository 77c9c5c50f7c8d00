// Stand-in for the JWL lock cloud SDK (not served): the bind answer.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class ResponseBindDeviceBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String deviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public String toString() {
            return "Data{deviceId='" + deviceId + "'}";
        }
    }
}
