/*
 * Holds app-wide static strings, mostly key names passed to X.prefer().getString, plus the shared
 * MainContext reference. All fields are public and mutable, so any class can read or reassign
 * them.
 */
package com.norvatra.context;

public class MyContext {

    public static boolean isTest = false;
    public static String isFirstUse = "isFirstUse";
    public static String UserName = "UserName";
    public static String Passwoord = "Passwoord";

    //极光推送task_id
    public static int JPushAliasTaskId = 30;

    public static String User_id = "XM_Token";

    public static String UserHead = "UserHead";// 用户头像
    public static String NickName = "NickName";// 用户昵称
    public static String AreaName = "AreaName";// 用户所在区域
    public static String Person_Date = "personID";
    public static String HouseID = "id";// 用户所在小区id

    public static String XM_Token = "XM_Token";
    public static String HW_Token = "HW_Token";// 华为

    /**
     * Must be assigned before ConfigWifiPresenter.sendDataToServer runs, since that method calls
     * getUid on it without a null check.
     */
    public static MainContext mainContext;
    public static String SP_KEY_TOP_MONEY = "topmoney";
    public static String Name = "name";
    public static String id = "id";
    /**
     * DeviceDetailPresenter reads its token and user id from preferences under this key and
     * userId.
     */
    public static String token = "token";
    public static String userId = "userId";
    public static String userId2 = "userId2";
    public static String SP_KEY_LOGIN_NAME = "login_name";
    public static String orgID = "orgID";
    public static String areaID = "areaID";
    public static String sigName = "sigName";
}
