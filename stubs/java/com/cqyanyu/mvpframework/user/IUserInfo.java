// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.user;

/** The logged-in user kept by X.user(). */
public interface IUserInfo {
    String getUid();

    String getSign();

    String getNickName();

    String getFvAccount();
}
