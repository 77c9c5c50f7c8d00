/*
 * Declares the Retrofit contract the app uses to call its backend for logins, notices, repairs,
 * payments, door locks and fingerprints. Retrofit turns each abstract method into one HTTP call: a
 * relative path resolved against the base URL of the Retrofit instance that creates the proxy,
 * plus the annotated form fields. Every method returns an RxJava Observable, so no request goes
 * out until it is subscribed. Several paths are reached by more than one method, with different
 * field sets, field orders or reply types. The constants at the top are fixed values that callers
 * pass in themselves.
 */
package anative.yanyu.com.community;

import anative.yanyu.com.community.entity.AdviceBean2;
import anative.yanyu.com.community.entity.AreaBean;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.DeviceBean2;
import anative.yanyu.com.community.entity.EventHandleBean;
import anative.yanyu.com.community.entity.FingerBean;
import anative.yanyu.com.community.entity.FunctionBean;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.JiluBean;
import anative.yanyu.com.community.entity.LifeBean;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.NoticeManagerBean;
import anative.yanyu.com.community.entity.NoticeTypeBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.Permision;
import anative.yanyu.com.community.entity.PublishLifeBean;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.entity.ShareCarBean;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.entity.UserManagerBean;
import anative.yanyu.com.community.entity.VideoBean;
import anative.yanyu.com.community.entity.ZhiFuBean;
import anative.yanyu.com.community.entity.fingerBean2;
import anative.yanyu.com.community.entity.getSoundVolume;
import anative.yanyu.com.community.entity.loginBeanNew;

import com.cqyanyu.mvpframework.model.CommonEntity;
import com.cqyanyu.mvpframework.model.CommonEntity2;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.model.PageEntity;
import com.msdy.mob.utils.login.UserInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface Api {
    /**
     * Interface fields are implicitly public static final. As constant Strings they are inlined
     * into each class that reads them when that class is compiled, so a new value reaches a caller
     * only after the caller is recompiled.
     */
    String XMAppkey = "YOUR_XIAOMI_APP_KEY";//小米默认key
    String XMAppSecret = "YOUR_XIAOMI_APP_SECRET";//小米默认Secret
    String XMAppID = "YOUR_XIAOMI_APP_ID";//小米默认ID
    String HWAppID = "YOUR_HUAWEI_APP_ID";
    String HWAppSecret = "YOUR_HUAWEI_APP_SECRET";
    String HWAppkey = "YOUR_HUAWEI_APP_KEY";
    String WXAppID = "YOUR_WECHAT_APP_ID";
    String WXSecret = "YOUR_WECHAT_SECRET";
    String QM = "YOUR_SIGNATURE_KEY";
    /**
     * Holds the same literal as BuildConfig.APPLICATION_ID, but as a separate literal, so editing
     * one leaves the other unchanged.
     */
    String PackgName = "net.merise.lock";//包名
    String SENDCODE_TYPE_REGISTER = "0";//    注册验证码
    String os = "android";//操作系统
    /**
     * No method in this interface reads these values; a caller must pass them explicitly, for
     * example as the os, appVersion and model arguments of lock2Login.
     */
    String Version = "1.0";//版本号
    String Model = "1.0";

    /***
     * 平台接口接口
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<CommonEntity3<UserInfoEntity>> lock2Login(@Field("name") String name, @Field("password") String password, @Field("os") String os, @Field("appVersion") String appVersion, @Field("model") String model);

    /**
     * Shares the mobile/device/getDeviceList path with getDviceList. This one POSTs userId and
     * token in the form body, while getDviceList sends a GET with no parameters.
     */
    @FormUrlEncoded
    @POST("mobile/device/getDeviceList")
    Observable<CommonEntity> lock2_getDeviceList(@Field("userId") String userId, @Field("token") String token);
    //-----------------------------------登录接口----------------------------
    @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<CommonEntity3<UserInfoEntity>> login(@Field("name") String name, @Field("password") String password,@Field("model") String model, @Field("appVersion") String appVersion, @Field("codeType") String codeType,@Field("imei") String imei);

    /**
     * login, this login2 and login3 post the same six fields in the same order to
     * mobile/user/login. This overload decodes the reply as loginBeanNew rather than
     * CommonEntity3<UserInfoEntity>. lock2Login sends os in place of codeType and imei.
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<loginBeanNew> login2(@Field("name") String name, @Field("password") String password,@Field("model") String model, @Field("appVersion") String appVersion, @Field("codeType") String codeType,@Field("imei") String imei);

        /**
         * Identical to the six-argument login2 except that bindCode is appended as a seventh form
         * field.
         */
        @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<loginBeanNew> login3(@Field("name") String name, @Field("password") String password,@Field("model") String model, @Field("appVersion") String appVersion, @Field("codeType") String codeType,@Field("imei") String imei,@Field("bindCode") String bindCode);

    /**
     * Java picks this login2 overload by argument count. A three-argument call posts codeType,
     * name and validCode, with no password field, to the login path and yields
     * CommonEntity3<UserInfoEntity>.
     */
    @FormUrlEncoded
    @POST("mobile/user/login")
    Observable<CommonEntity3<UserInfoEntity>> login2(@Field("codeType") String codeType, @Field("name") String name, @Field("validCode") String code);

    /**
     * The form carries registrationID alone; no user or device identifier is among its fields.
     */
    @FormUrlEncoded
    @POST("mobile/user/updatePushID")
    Observable<loginBeanNew> push(@Field("registrationID") String registrationID);

    /**
     * CommonEntity3 is used raw here, with no type argument, so the payload reaches callers
     * untyped.
     */
    @FormUrlEncoded
    @POST("banner/getList")
    Observable<CommonEntity3> getBanner(@Field("orgID") String orgID);

    @POST("estate/area/getList")
    Observable<CommonEntity3<List<HomeListBean>>> getHomeList();

    @FormUrlEncoded
    @POST("announcement/getListByUser")
    Observable<CommonEntity3<List<NoticeBean>>> announcement(@Field("range") String range, @Field("limit") String limit, @Field("orgID") String orgID, @Field("type") String type);

    @FormUrlEncoded
    @POST("announcement/getListByUser")
    Observable<CommonEntity3<List<NoticeBean>>> announcement2(@Field("range") String range, @Field("limit") String limit, @Field("orgID") String orgID);

    @FormUrlEncoded
    @POST("announcement/getMsgType")
    Observable<CommonEntity<List<NoticeTypeBean>>> getNoticeType(@Field("orgID") String orgID);
    
    /**
     * Arguments go out as nickName, sign, mobile and jwlAccount, in that order.
     */
    @FormUrlEncoded
    @POST("mobile/user/updateUser")
    Observable<CommonEntity> upDateUser(@Field("nickName") String nickName, @Field("sign") String sign, @Field("mobile") String mobile, @Field("jwlAccount") String jwlAccount);

    /**
     * Like getHomeList, this sends an empty POST body. The reply uses the CommonEntity2 wrapper,
     * the same one payMoney returns, around a List<PayBean>.
     */
    @POST("mobile/house/myList")
    Observable<CommonEntity2<List<PayBean>>> getHostList();

    @POST("mobile/house/getOwnerSms")
    Observable<CommonEntity<UserInfo>> getOwner();

    /**
     * Despite its name, this only fetches: it posts houseID to estate/payCost/unpayList and gets a
     * PayBean list back. Payment requests go to wxpay/wxPay through menuPay.
     */
    @FormUrlEncoded
    @POST("estate/payCost/unpayList")
    Observable<CommonEntity2<List<PayBean>>> payMoney(@Field("houseID") String houseID);

    /**
     * The nine fields go out as given. image_list is a single String, so however many images a
     * report has, they travel as one form value.
     */
    @FormUrlEncoded
    @POST("mobile/report/save")
    Observable<CommonEntity3> saveHouse(@Field("type") String type, @Field("title") String title, @Field("content") String content, @Field("urgent") String urgent, @Field("linkman") String linkman, @Field("linkphone") String linkphone, @Field("areaID") String areaID, @Field("houseID") String houseID, @Field("image_list") String imageList);

    @FormUrlEncoded
    @POST("mobile/ep/repair/getRepairList")
    Observable<CommonEntity<List<EventHandleBean>>> getRepairList(@Field("userID") String userID, @Field("type") String type);

    @FormUrlEncoded
    @POST("mobile/ep/repair/doHandleByType")
    Observable<CommonEntity> doHandleByType(@Field("reportID") String reportID, @Field("userID") String userID, @Field("type") String type, @Field("remark") String remark);

    /**
     * star is sent as a String with no range check here; a value such as "7" goes out unchanged.
     */
    @FormUrlEncoded
    @POST("mobile/ep/repair/doEvaluate")
    Observable<CommonEntity> doEvaluate(@Field("reportID") String reportID, @Field("userID") String userID, @Field("star") String star);

    @FormUrlEncoded
    @POST("mobile/report/getListByUser")
    Observable<CommonEntity<List<RepaerBean>>> myRepare(@Field("userID") String userID);

    /**
     * The version reply is decoded into the same List<RepaerBean> type that myRepare uses.
     */
    @FormUrlEncoded
    @POST("common/getVersion")
    Observable<CommonEntity<List<RepaerBean>>> getVersion(@Field("type") String type);

    @FormUrlEncoded
    @POST("thirde/Icp/addIcp")
    Observable<CommonEntity3> submitAdvice(@FieldMap Map<String, String> map);

    /**
     * submitLAdvice and myAdvice post to the same path with their parameters in a different order.
     * With arguments ("1", "u", "9"), myAdvice sends userID=u and id=9, while this method sends
     * id=u and userID=9.
     */
    @FormUrlEncoded
    @POST("thirde/Icp/getIcp")
    Observable<CommonEntity3<List<AdviceBean2>>> submitLAdvice(@Field("cp_type") String cp_type, @Field("id") String id, @Field("userID") String userID);

    /**
     * Same path and map as areaOrg. This method decodes the reply into List<AreaBean>, while
     * areaOrg leaves CommonEntity3 raw.
     */
    @FormUrlEncoded
    @POST("thirde/dam/getAreaOrg")
    Observable<CommonEntity3<List<AreaBean>>> areaOrg2(@FieldMap Map<String, String> map);
    @FormUrlEncoded
    @POST("thirde/dam/getAreaOrg")
    Observable<CommonEntity3> areaOrg(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("thirde/Icp/getIcp")
    Observable<CommonEntity> myAdvice(@Field("cp_type") String cp_type, @Field("userID") String userID, @Field("id") String id);

    /**
     * Every registration field comes from infoMap, so the null-key and null-value rejection
     * described for submitAdvice applies here too.
     */
    @FormUrlEncoded
    @POST("mobile/user/register")
    Observable<CommonEntity3> register(@FieldMap Map<String, String> infoMap);

    /**
     * Posts an empty body to common/getFunctions and decodes the reply as a plain List<VideoBean>
     * with no CommonEntity wrapper. getFunctions instead hits mobile/device/common/getFunctions.
     */
    @POST("common/getFunctions")
    Observable<List<VideoBean>> getVideo();

    @FormUrlEncoded
    @POST("mobile/user/setUserFaceImgApp")
    Observable<CommonEntity3> upDateHead(@Field("imgBase64Data") String imgBase64Data);

    /**
     * Despite its name, this uploads: it sends imgBase64Data to platform/headImg, the same field
     * upDateHead sends elsewhere. A one-argument call resolves to this overload, and a
     * four-argument call to the wxPay one.
     */
    @FormUrlEncoded
    @POST("platform/headImg")
    Observable<CommonEntity> getHead(@Field("imgBase64Data") String imgBase64Data);

    /**
     * menuPay, the four-argument getHead and erWeima build identical wxpay/wxPay forms. Only
     * menuPay types the reply as ZhiFuBean, and ids is a single String value.
     */
    @FormUrlEncoded
    @POST("wxpay/wxPay")
    Observable<CommonEntity<ZhiFuBean>> menuPay(@Field("subject") String subject,
                                                @Field("orgID") String orgID, @Field("ids") String ids, @Field("houseID") String houseID);

    /**
     * forgetCode and sendCode send identical getValidCode requests. They differ only in the reply
     * wrapper: CommonEntity here, CommonEntity3 in sendCode.
     */
    @FormUrlEncoded
    @POST("mobile/validCode/getValidCode")
    Observable<CommonEntity> forgetCode(@Field("name") String name, @Field("codeType") String codeType, @Field("mobile") String mobile);

    /**
     * Sends only codeType and newPassword, with no name or validCode. changeWord posts to the same
     * path with newPassword alone.
     */
    @FormUrlEncoded
    @POST("mobile/user/changePassword")
    Observable<CommonEntity3> forgetWord(@Field("codeType") String codeType, @Field("newPassword") String newPassword);

    /**
     * This overload posts to getValidCode, not changePassword. Its fields match the three-argument
     * login2, which sends them to mobile/user/login instead.
     */
    @FormUrlEncoded
    @POST("mobile/validCode/getValidCode")
    Observable<CommonEntity3> forgetWord(@Field("codeType") String codeType, @Field("name") String name, @Field("validCode") String validCode);


    //-----------------------------------锁接口----------------------------

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceTime")
    Observable<CommonEntity3> updateDeviceTime(@Field("deviceID") String deviceID, @Field("autoCloseTime") String autoCloseTime);

    /**
     * The no-argument getDeviceList posts to mobile/user/getMobiles. The three-argument overload
     * goes to device/getDeviceKeyList, and Java chooses between them by argument count.
     */
    @POST("mobile/user/getMobiles")
    Observable<CommonEntity3<List<DeviceBean2>>> getDeviceList();

    @POST("mobile/user/logout")
    Observable<CommonEntity3> loginOut();

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceFingerStates")
    Observable<CommonEntity3> updateFingerStates(@Field("deviceID") String deviceID, @Field("fingerID") String fingerID, @Field("actived") String actived);

    @FormUrlEncoded
    @POST("device/deleteDeviceFinger")
    Observable<CommonEntity3> deleteDeviceFinger(@Field("deviceID") String deviceID, @Field("fingerID") String fingerID);

    /**
     * Posts to the mobile/device prefix. addZW sends the same two fields to
     * device/insertDeviceFinger, and deleteDeviceFinger also uses the device prefix.
     */
    @FormUrlEncoded
    @POST("mobile/device/insertDeviceFinger")
    Observable<CommonEntity3> insertDeviceFinger(@Field("fingerprintNick") String fingerprintNick, @Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceFingerNick")
    Observable<CommonEntity3> updateDeviceFingerNick(@Field("deviceID") String deviceID, @Field("fingerID") String fingerID, @Field("fingerprintNick") String fingerprintNick);

    /**
     * page and rows are sent as Strings, for example "1" and "20". The reply is a
     * PageEntity<FingerBean> even though the path lists keys.
     */
    @FormUrlEncoded
    @POST("device/getDeviceKeyList")
    Observable<CommonEntity3<PageEntity<FingerBean>>> getDeviceList(@Field("deviceID") String deviceID, @Field("page") String page, @Field("rows") String rows);

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceKeyStates")
    Observable<CommonEntity3> updateDeviceKeyStates(@Field("deviceID") String deviceID, @Field("keyID") String keyID, @Field("actived") String actived);

    @FormUrlEncoded
    @POST("mobile/device/deleteDeviceKey")
    Observable<CommonEntity3> deleteDeviceKey2(@Field("deviceID") String deviceID, @Field("keyID") String keyID);

    /**
     * permissionIDs is one String, so several permissions travel as a single form value.
     */
    @FormUrlEncoded
    @POST("mobile/device/addUser")
    Observable<CommonEntity3> addPeople(@Field("deviceID") String deviceID, @Field("userName") String userName, @Field("userNick") String userNick, @Field("permissionIDs") String permissionIDs);

    /**
     * userManager posts the same deviceID to this path but returns CommonEntity3 raw, not a
     * UserListBean list.
     */
    @FormUrlEncoded
    @POST("mobile/device/getUserList")
    Observable<CommonEntity3<List<UserListBean>>> getUserList(@Field("deviceID") String deviceID);

    /**
     * initializeDevice and initializeDevices send the same deviceID field; only their paths
     * differ.
     */
    @FormUrlEncoded
    @POST("mobile/device/initializeDevice")
    Observable<CommonEntity3> initializeDevice(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("mobile/device/initializeDevices")
    Observable<CommonEntity3> initializeDevices(@Field("deviceID") String deviceID);

    /**
     * activateDevice and activatedevice differ only in letter case, yet they hit different paths
     * (mobile/device/ versus device/) and use different wrappers.
     */
    @FormUrlEncoded
    @POST("mobile/device/activateDevice")
    Observable<CommonEntity3> activateDevice(@FieldMap Map<String, String> map);

    /**
     * A GET with no parameters, unlike the form POST that lock2_getDeviceList sends to the same
     * path.
     */
    @GET("mobile/device/getDeviceList")
    Observable<CommonEntity3<List<DeviceBean>>> getDviceList();

    @FormUrlEncoded
    @POST("device/activateDevice")
    Observable<CommonEntity> activatedevice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("device/setDeviceAddress")
    Observable<CommonEntity3> setDeviceAddress(@Field("sn") String sn, @Field("bell") String bell, @Field("lock") String lock, @Field("magnet") String magnet);

    @FormUrlEncoded
    @POST("device/getHintList")
    Observable<CommonEntity3<List<NoticeManagerBean>>> getHintList(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("device/updateHint")
    Observable<CommonEntity3<Object>> updateHint(@Field("deviceID") String deviceID, @Field("permissionID") String permissionID, @Field("actived") String actived);

    /**
     * Retrofit substitutes and percent-encodes the token into the URL. "abc" requests
     * mobile/device/vk/abc, while a "/" inside the token becomes %2F.
     */
    @GET("mobile/device/vk/{token}")
    Observable<CommonEntity3> getEr(@Path("token") String token);

    /**
     * creatEr and shareCar send the same six fields, but their parameters are in different orders.
     * shareCar takes carlotID first, so copying argument lists between the two mismatches fields.
     * creatPic sends carlotID alone.
     */
    @FormUrlEncoded
    @POST("mobile/carShar/addCarShare")
    Observable<CommonEntity> creatEr(@Field("startDate") String startDate, @Field("endDate") String endDate, @Field("money") String money, @Field("unit") String unit, @Field("carlotID") String carlotID, @Field("orgID") String orgID);

    @FormUrlEncoded
    @POST("mobile/carShar/addCarShare")
    Observable<CommonEntity> creatPic(@Field("carlotID") String carlotID);


    /**
     * Wrapped in Response, the reply exposes the HTTP status and headers, and an HTTP error status
     * arrives as an emitted Response rather than as onError.
     */
    @FormUrlEncoded
    @POST("mobile/device/getVirtualKey")
    Observable<Response<CommonEntity3>> getToken(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("wxpay/wxPay")
    Observable<CommonEntity> getHead(@Field("subject") String subject, @Field("orgID") String orgID, @Field("ids") String ids, @Field("houseID") String houseID);

    @FormUrlEncoded
    @POST("publicServer/getPublicService ")
    Observable<CommonEntity3<List<PublishLifeBean>>> publicLife(@Field("orgID") String orgID, @Field("status") String status);

    @FormUrlEncoded
    @POST("mobile/validCode/getValidCode")
    Observable<CommonEntity3> sendCode(@Field("name") String name, @Field("codeType") String codeType, @Field("mobile") String mobile);

    /**
     * Despite its name, this posts the isfortify flag for one device to updateDeviceFortify.
     */
    @FormUrlEncoded
    @POST("mobile/device/updateDeviceFortify")
    Observable<CommonEntity3> DeviceKeyList(@Field("deviceID") String deviceID, @Field("isfortify") String isfortify);

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceOpenWay")
    Observable<CommonEntity3> openDorWay(@Field("deviceID") String deviceID, @Field("openDoorWayID") String openDoorWayID);


    @FormUrlEncoded
    @POST("mobile/device/openDoor")
    Observable<CommonEntity3> openDoor(@Field("deviceID") String deviceID, @Field("typeID") String typeID);

    @FormUrlEncoded
    @POST("mobile/device/getSoundVolume")
    Observable<CommonEntity3<getSoundVolume>> getSoundVolume(@Field("deviceID") String deviceID);


    @FormUrlEncoded
    @POST("mobile/device/setSoundVolume")
    Observable<CommonEntity3> setSoundVolume(@Field("deviceID") String deviceID, @Field("sound") String sound, @Field("volume") String volume);

    /**
     * Returns records for whatever logType the caller passes, not only doorbell entries.
     */
    @FormUrlEncoded
    @POST("mobile/device/getRecordList")
    Observable<CommonEntity<List<JiluBean>>> doorBel(@Field("logType") String logType, @Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("mobile/device/updateDeviceName")
    Observable<CommonEntity3> updateDeviceName(@Field("deviceID") String deviceID, @Field("name") String name);

    @FormUrlEncoded
    @POST("mobile/user/changePassword")
    Observable<CommonEntity3> changeWord(@Field("newPassword") String newPassword);

    @FormUrlEncoded
    @POST("mobile/carShar/getParkCar")
    Observable<CommonEntity<List<ShareCarBean>>> shareCar1(@Field("orgID") String orgID);

    @FormUrlEncoded
    @POST("mobile/carShar/addCarShare")
    Observable<CommonEntity> shareCar(@Field("carlotID") String carlotID, @Field("endDate") String endDate, @Field("money") String money,
                                      @Field("orgID") String orgID, @Field("startDate") String startDate, @Field("unit") String unit);

    /**
     * Posts an empty body and decodes the reply directly into Permision, with no wrapper.
     */
    @POST("common/getDevicePermissions")
    Observable<Permision> getpermission();

    @FormUrlEncoded
    @POST("third/lifeService/getLife")
    Observable<CommonEntity3<List<LifeBean>>> life(@Field("orgID") String orgID);

    @FormUrlEncoded
    @POST("mobile/report/getListByEmployee")
    Observable<CommonEntity<List<EventHandleBean>>> employeeList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("third/police/addPolice")
    Observable<CommonEntity3> takePolice(@Field("type") String type, @Field("content") String content);

    /**
     * Despite its name, this inserts a device key named keyNick and returns the result as
     * UserManagerBean.
     */
    @FormUrlEncoded
    @POST("device/insertDeviceKey")
    Observable<CommonEntity3<UserManagerBean>> addDevice(@Field("keyNick") String keyNick, @Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("device/deleteUser")
    Observable<CommonEntity3> deleteUser(@Field("deviceID") String deviceID, @Field("userID") String userID);

    /**
     * addUser and closeDevice build identical requests to device/updateUser, as openDevice does. Only
     * the actived value the caller passes differs between them.
     */
    @FormUrlEncoded
    @POST("device/updateUser")
    Observable<UserManagerBean> addUser(@Field("deviceID") String deviceID, @Field("userID") String userID, @Field("actived") String actived);

    @FormUrlEncoded
    @POST("mobile/device/getUserList")
    Observable<CommonEntity3> userManager(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("device/updateUser")
    Observable<UserManagerBean> closeDevice(@Field("deviceID") String deviceID, @Field("userID") String userID, @Field("actived") String actived);

    /**
     * Unlike addUser and closeDevice, which decode the reply as a bare UserManagerBean, this wraps
     * it in CommonEntity3.
     */
    @FormUrlEncoded
    @POST("device/updateUser")
    Observable<CommonEntity3<UserManagerBean>> openDevice(@Field("deviceID") String deviceID, @Field("userID") String userID, @Field("actived") String actived);

    /**
     * Posts deviceID to mobile/user/deleteMobile.
     */
    @FormUrlEncoded
    @POST("mobile/user/deleteMobile")
    Observable<UserManagerBean> deletDevice(@Field("deviceID") String deviceID);

    @FormUrlEncoded
    @POST("device/insertDeviceFinger")
    Observable<UserManagerBean> addZW(@Field("fingerprintNick") String fingerprintNick, @Field("deviceID") String deviceID);

    /**
     * Decodes the fingerprint page directly into fingerBean2, while getDeviceList wraps its paged
     * reply in CommonEntity3<PageEntity>.
     */
    @FormUrlEncoded
    @POST("device/getDeviceFingerList")
    Observable<fingerBean2> getZWList(@Field("deviceID") String deviceID, @Field("page") String page, @Field("rows") String rows);

    @FormUrlEncoded
    @POST("org/checkEvent")
    Observable<CommonEntity3> chaeckPerson(@Field("orgID") String orgID);

    /**
     * Yields the same HomeListBean list type as getHomeList, but it sends userID to a different
     * path.
     */
    @FormUrlEncoded
    @POST("thirde/Icp/getArea")
    Observable<CommonEntity3<List<HomeListBean>>> areaOrgList(@Field("userID") String userID);

    @POST("mobile/device/common/getFunctions")
    Observable<List<FunctionBean>> getFunctions();

    @FormUrlEncoded
    @POST("wxpay/wxPay")
    Observable<CommonEntity> erWeima(@Field("subject") String subject, @Field("orgID") String orgID, @Field("ids") String ids, @Field("houseID") String houseID);

    /**
     * Sends keyNick first and no deviceID, unlike updateDeviceFingerNick, which identifies the
     * device as well.
     */
    @FormUrlEncoded
    @POST("mobile/device/updateDeviceKeyNick")
    Observable<CommonEntity3> updateDeviceKeyNick(@Field("keyNick") String keyNick, @Field("keyID") String keyID);
}
