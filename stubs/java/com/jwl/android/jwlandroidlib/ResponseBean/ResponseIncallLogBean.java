// Stand-in for the JWL lock cloud SDK (not served): the call records of the account's locks, newest first.
package com.jwl.android.jwlandroidlib.ResponseBean;

import java.util.List;

public class ResponseIncallLogBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<IncallLog> incallLogs;

        public List<IncallLog> getIncallLogs() {
            return incallLogs;
        }

        public void setIncallLogs(List<IncallLog> incallLogs) {
            this.incallLogs = incallLogs;
        }

        /** One call: the lock's name, when it rang and how it ended. */
        public static class IncallLog {
            private final String deviceName;
            private final String logDate;
            private final String result;

            public IncallLog(String deviceName, String logDate, String result) {
                this.deviceName = deviceName;
                this.logDate = logDate;
                this.result = result;
            }

            public String getDeviceName() {
                return deviceName;
            }

            public String getLogDate() {
                return logDate;
            }

            public String getResult() {
                return result;
            }
        }
    }
}
