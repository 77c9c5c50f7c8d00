package anative.yanyu.com.community.context;

/**
 * Preference keys of the community app (read and written through X.prefer()). Keys shared with
 * com.norvatra.context.MyContext have the same values, so both parts read one stored entry.
 */
public class MyContext {

    //极光推送task_id
    public static int JPushAliasTaskId = 30;

    public static String isFirstUse = "isFirstUse";
    public static String isAutoLogin = "isAutoLogin";
    public static String UserName = "UserName";
    public static String Passwoord = "Passwoord";
    public static String UserName2 = "UserName2";
    public static String Passwoord2 = "Passwoord2";
    public static String Ime = "Ime";

    /**
     * Same key string as XM_Token in com.norvatra.context.MyContext, as User_id there.
     */
    public static String User_id = "XM_Token";
    public static String fvAccount = "fvAccount";
    public static String NickName = "NickName";// 用户昵称
    public static String sigName = "sigName";
    public static String token = "token";
    public static String userId = "userId";

    public static String AreaName = "AreaName";// 用户所在区域
    public static String orgID = "orgID";
    public static String Person_Date = "personID";
    /**
     * Same key string as id below, as in com.norvatra.context.MyContext.
     */
    public static String HouseID = "id";// 用户所在小区id
    public static String id = "id";
    public static String SheFang = "SheFang";// 设防状态
}
