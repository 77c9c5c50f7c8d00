// Stand-in for the msdy mob library's user profile bean (not served): just the members this app calls.
package com.msdy.mob.utils.login;

public class UserInfo {
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
