/*
 * Holds the login reply parsed by BeanCallBack: a status code, a message and a nested data object.
 * MainPresenter treats code 200 as success and stores the whole bean through
 * Constant.saveUserBean; otherwise it shows the message.
 */
package com.norvatra.data;

/**
 * Reply of the server login at Api.Login_URL, stored as JSON under the "userbean" preference.
 */
public class UserBean {
    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The nested data object of the reply; its single field is jwlAccount.
     */
    public static class DataBean {
        private String jwlAccount;

        public String getJwlAccount() {
            return jwlAccount;
        }

        public void setJwlAccount(String jwlAccount) {
            this.jwlAccount = jwlAccount;
        }
    }
}
