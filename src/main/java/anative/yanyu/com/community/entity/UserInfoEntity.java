/*
 * Holds the logged-in user's fields; getUid, getSign, getNickName and getFvAccount fulfil
 * IUserInfo, while headUrl, mobile and jwlAccount can be reached only through this class.
 */
package anative.yanyu.com.community.entity;

import com.cqyanyu.mvpframework.user.IUserInfo;

/**
 * The logged-in user as the login reply's data carries it; kept by X.user().
 */
public class UserInfoEntity implements IUserInfo {

    private String uid;
    private String sign;
    private String nickName;
    private String fvAccount;
    private String headUrl;
    private String mobile;
    /**
     * jwlAccount is a separate string from fvAccount; this class does not link the two.
     */
    private String jwlAccount;

    /**
     * Part of IUserInfo, so code that holds the user through that interface can read uid without a
     * cast.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    @Override
    public String getFvAccount() {
        return fvAccount;
    }

    public void setFvAccount(String fvAccount) {
        this.fvAccount = fvAccount;
    }

    /**
     * Not part of IUserInfo; code that holds only the interface must cast to this class to read
     * the head picture URL.
     */
    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getJwlAccount() {
        return jwlAccount;
    }

    public void setJwlAccount(String jwlAccount) {
        this.jwlAccount = jwlAccount;
    }
}
