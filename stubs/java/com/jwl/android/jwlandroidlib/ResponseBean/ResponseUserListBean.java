// Stand-in for the JWL lock cloud SDK (not served): the accounts that share a lock.
package com.jwl.android.jwlandroidlib.ResponseBean;

import java.util.List;

public class ResponseUserListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<DeviceUser> deviceUsers;

        public List<DeviceUser> getDeviceUsers() {
            return deviceUsers;
        }

        public void setDeviceUsers(List<DeviceUser> deviceUsers) {
            this.deviceUsers = deviceUsers;
        }

        public static class DeviceUser {
            private String userId;
            private String userName;
            private String phoneNumber;

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public void setPhoneNumber(String phoneNumber) {
                this.phoneNumber = phoneNumber;
            }
        }
    }
}
