// Stand-in for the JWL lock cloud SDK (not served): a lock's security settings.
package com.jwl.android.jwlandroidlib.ResponseBean;

public class ResponseSettingBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private DeviceSetting deviceSetting;

        public DeviceSetting getDeviceSetting() {
            return deviceSetting;
        }

        public void setDeviceSetting(DeviceSetting deviceSetting) {
            this.deviceSetting = deviceSetting;
        }

        public static class DeviceSetting {
            private int safeModeVal;
            private int passwordModeVal;
            private int openDoorRecord = 1;
            private int irMonitor;
            private int irWarning;
            private int irWarningTime = 10;

            /** Sets the setting of this name (a field name less "Val"); false when there is none. */
            public boolean set(String name, int value) {
                switch (name) {
                    case "safeMode": safeModeVal = value; return true;
                    case "passwordMode": passwordModeVal = value; return true;
                    case "openDoorRecord": openDoorRecord = value; return true;
                    case "irMonitor": irMonitor = value; return true;
                    case "irWarning": irWarning = value; return true;
                    case "irWarningTime": irWarningTime = value; return true;
                    default: return false;
                }
            }

            public int getSafeModeVal() {
                return safeModeVal;
            }

            public int getPasswordModeVal() {
                return passwordModeVal;
            }

            public int getOpenDoorRecord() {
                return openDoorRecord;
            }

            public int getIrMonitor() {
                return irMonitor;
            }

            public int getIrWarning() {
                return irWarning;
            }

            public int getIrWarningTime() {
                return irWarningTime;
            }
        }
    }
}
