// Stand-in for the JWL lock cloud SDK (not served): the lock cloud kept in memory, shared by every instance.
package com.jwl.android.jwlandroidlib.use;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncall;
import com.jwl.android.jwlandroidlib.ResponseBean.CheckIncallBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ReposeHomeBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponeseReloginBean;
import com.jwl.android.jwlandroidlib.ResponseBean.Response;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseBindDeviceBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean.Data.DeviceList;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseIncallLogBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseRegister;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseSettingBean;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseUserListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class HttpManager {
    private static final int OK = 200;
    private static final int TOKEN_OUT = 301;
    private static final int LOGIN_FAILED = 304;
    private static final int NO_DEVICE = 306;
    private static final int NO_INCALL = 307;
    private static final int USER_EXISTS = 351;
    private static final int DEVICE_BOUND = 352;
    private static final int NOT_PAIRED = 353;
    private static final int BAD_SETTING = 400;

    private static class Account {
        String name, password, phone, userId, token, client;
        final Map<String, DeviceList> devices = new LinkedHashMap<>();
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Account> ACCOUNTS = new HashMap<>();
    private static final Map<String, ResponseSettingBean.Data.DeviceSetting> SETTINGS = new HashMap<>();
    /** Pairing code each lock reported when it joined the network, by lock id. */
    private static final Map<String, String> PAIRING = new HashMap<>();
    /**
     * Calls from locks by call id, oldest first: the lock, who is called (null: every user of the lock), the call's
     * state and when it rang.
     */
    private static final Map<String, String[]> CALLS = new LinkedHashMap<>();
    private static final int CALL_DEVICE = 0, CALL_USER = 1, CALL_STATE = 2, CALL_TIME = 3;
    private static int nextUserId = 10001;
    private static HttpManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized HttpManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public void relogin(String name, String password, String appKey, String company, HttpDataCallBack<ResponeseReloginBean> cb) {
        ResponeseReloginBean bean = new ResponeseReloginBean();
        synchronized (LOCK) {
            Account a = ACCOUNTS.get(name);
            if (a == null || !a.password.equals(password)) {
                bean.setResponse(new Response(LOGIN_FAILED, "用户名或密码错误"));
            } else {
                a.token = UUID.randomUUID().toString().replace("-", "");
                ResponeseReloginBean.Data data = new ResponeseReloginBean.Data();
                data.setToken(a.token);
                data.setUserId(a.userId);
                data.setPhoneNumber(a.phone);
                bean.setData(data);
                bean.setResponse(new Response(OK, "登录成功"));
            }
        }
        deliver(cb, bean);
    }

    public void toregister(String name, String password, String appKey, String company, String phone, HttpDataCallBack<ResponseRegister> cb) {
        ResponseRegister bean = new ResponseRegister();
        synchronized (LOCK) {
            if (ACCOUNTS.containsKey(name)) {
                bean.setResponse(new Response(USER_EXISTS, "用户已存在"));
            } else {
                Account a = new Account();
                a.name = name;
                a.password = password;
                a.phone = phone;
                a.userId = String.valueOf(nextUserId++);
                ACCOUNTS.put(name, a);
                bean.setResponse(new Response(OK, "注册成功"));
            }
        }
        deliver(cb, bean);
    }

    public void updatephonenumber(String userId, String token, String phone, String appKey, String company, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                a.phone = phone;
                bean.setResponse(new Response(OK, "修改成功"));
            }
        }
        deliver(cb, bean);
    }

    public void androidClient(String versionName, String userId, String clientId, String phoneModel, String token, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                a.client = phoneModel;
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    public void logout(String userId, String token, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                a.token = null;
                bean.setResponse(new Response(OK, "退出成功"));
            }
        }
        deliver(cb, bean);
    }

    public void getDeviceList(String userId, String token, HttpDataCallBack<ResponseDeviceListBean> cb) {
        ResponseDeviceListBean bean = new ResponseDeviceListBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                ResponseDeviceListBean.Data data = new ResponseDeviceListBean.Data();
                data.setDevices(new ArrayList<>(a.devices.values()));
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    public void bindDevice(String userId, String token, String deviceId, String random, String wifiName, String version,
                           String name, HttpDataCallBack<ResponseBindDeviceBean> cb) {
        ResponseBindDeviceBean bean = new ResponseBindDeviceBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null && a.devices.containsKey(deviceId)) {
                bean.setResponse(new Response(DEVICE_BOUND, "设备已绑定"));
            } else if (a != null && (random == null || !random.equals(PAIRING.get(deviceId)))) {
                bean.setResponse(new Response(NOT_PAIRED, "设备未联网或配对码错误"));
            } else if (a != null) {
                DeviceList d = new DeviceList();
                d.setDeviceId(deviceId);
                d.setDeviceName(name);
                d.setWifiName(wifiName);
                d.setFirstPage(a.devices.isEmpty());
                a.devices.put(deviceId, d);
                if (!SETTINGS.containsKey(deviceId)) {
                    SETTINGS.put(deviceId, new ResponseSettingBean.Data.DeviceSetting());
                }
                ResponseBindDeviceBean.Data data = new ResponseBindDeviceBean.Data();
                data.setDeviceId(deviceId);
                bean.setData(data);
                bean.setResponse(new Response(OK, "绑定成功"));
            }
        }
        deliver(cb, bean);
    }

    public void deleteDevice(String userId, String token, String deviceId, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = deviceOwner(userId, token, deviceId, bean);
            if (a != null) {
                a.devices.remove(deviceId);
                bean.setResponse(new Response(OK, "删除成功"));
            }
        }
        deliver(cb, bean);
    }

    public void setFirstPage(String userId, String token, String deviceId, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = deviceOwner(userId, token, deviceId, bean);
            if (a != null) {
                for (DeviceList d : a.devices.values()) {
                    d.setFirstPage(d.getDeviceId().equals(deviceId));
                }
                bean.setResponse(new Response(OK, "设置成功"));
            }
        }
        deliver(cb, bean);
    }

    public void setDeviceUserStatus(String userId, String token, String deviceId, String status, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            Account a = deviceOwner(userId, token, deviceId, bean);
            if (a != null) {
                a.devices.get(deviceId).setStatus(status);
                bean.setResponse(new Response(OK, "设置成功"));
            }
        }
        deliver(cb, bean);
    }

    public void getDeviceDetail(String userId, String token, String deviceId, HttpDataCallBack<ReposeHomeBean> cb) {
        ReposeHomeBean bean = new ReposeHomeBean();
        synchronized (LOCK) {
            Account a = deviceOwner(userId, token, deviceId, bean);
            if (a != null) {
                ReposeHomeBean.Data data = new ReposeHomeBean.Data();
                data.setDevices(Collections.singletonList(a.devices.get(deviceId)));
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    public void getDeviceSetting(String userId, String token, String deviceId, HttpDataCallBack<ResponseSettingBean> cb) {
        ResponseSettingBean bean = new ResponseSettingBean();
        synchronized (LOCK) {
            if (deviceOwner(userId, token, deviceId, bean) != null) {
                ResponseSettingBean.Data data = new ResponseSettingBean.Data();
                data.setDeviceSetting(SETTINGS.get(deviceId));
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    public void getDeviceUserList(String userId, String token, String deviceId, HttpDataCallBack<ResponseUserListBean> cb) {
        ResponseUserListBean bean = new ResponseUserListBean();
        synchronized (LOCK) {
            if (deviceOwner(userId, token, deviceId, bean) != null) {
                List<ResponseUserListBean.Data.DeviceUser> users = new ArrayList<>();
                for (Account member : ACCOUNTS.values()) {
                    if (member.devices.containsKey(deviceId)) {
                        ResponseUserListBean.Data.DeviceUser u = new ResponseUserListBean.Data.DeviceUser();
                        u.setUserId(member.userId);
                        u.setUserName(member.name);
                        u.setPhoneNumber(member.phone);
                        users.add(u);
                    }
                }
                ResponseUserListBean.Data data = new ResponseUserListBean.Data();
                data.setDeviceUsers(users);
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    public void checkIncall(String userId, String token, HttpDataCallBack<CheckIncall> cb) {
        CheckIncall bean = new CheckIncall();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                CheckIncall.Data data = new CheckIncall.Data();
                CheckIncallBean incall = new CheckIncallBean();
                for (Map.Entry<String, String[]> e : CALLS.entrySet()) {
                    String[] c = e.getValue();
                    if ("ringing".equals(c[CALL_STATE]) && a.devices.containsKey(c[CALL_DEVICE])
                            && (c[CALL_USER] == null || c[CALL_USER].equals(a.userId))) {
                        incall = new CheckIncallBean(0, e.getKey(), c[CALL_DEVICE], a.devices.get(c[CALL_DEVICE]).getDeviceName());
                    }
                }
                data.setIncall(incall);
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    /**
     * Commands for a running call ("JWLKJTag:" opens the door, "TEARDOWN:" hangs up; 307 when the call is not
     * ringing), or "name:value" to change one of the lock's security settings.
     */
    public void setting(String userId, String token, String incallId, String deviceId, String value, HttpDataCallBack<Response> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            if (value.startsWith("JWLKJTag:") || value.startsWith("TEARDOWN:")) {
                String[] c = call(userId, token, incallId, bean);
                if (c != null) {
                    c[CALL_STATE] = value.startsWith("JWLKJTag:") ? "opened" : "ended";
                    bean.setResponse(new Response(OK, "成功"));
                }
            } else if (deviceOwner(userId, token, deviceId, bean) != null) {
                String[] kv = value.split(":");
                boolean set = false;
                try {
                    set = kv.length == 2 && SETTINGS.get(deviceId).set(kv[0], Integer.parseInt(kv[1]));
                } catch (NumberFormatException e) {
                    set = false;
                }
                bean.setResponse(set ? new Response(OK, "设置成功") : new Response(BAD_SETTING, "设置项错误"));
            }
        }
        deliver(cb, bean.getResponse());
    }

    /** Hands a ringing call on to another user of the same lock. */
    public void incallRedirectUser(String userId, String token, String incallId, String target, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            String[] c = call(userId, token, incallId, bean);
            if (c != null) {
                boolean lockUser = false;
                for (Account member : ACCOUNTS.values()) {
                    lockUser |= member.userId.equals(target) && member.devices.containsKey(c[CALL_DEVICE]);
                }
                if (lockUser) {
                    c[CALL_USER] = target;
                    bean.setResponse(new Response(OK, "转接成功"));
                } else {
                    bean.setResponse(new Response(NO_DEVICE, "该用户不是此锁的用户"));
                }
            }
        }
        deliver(cb, bean);
    }

    /** The lock's side: it joined the network with this pairing code, so a bind with the code may follow. */
    public static void lockOnline(String deviceId, String random) {
        synchronized (LOCK) {
            PAIRING.put(deviceId, random);
        }
    }

    /**
     * The lock's side: someone rang at the lock. Returns the new call's id and the phones (as androidClient
     * registered them) of the lock's users that the call is pushed to.
     */
    public static String[] ring(String deviceId) {
        synchronized (LOCK) {
            List<String> to = new ArrayList<>();
            String id = UUID.randomUUID().toString().replace("-", "");
            to.add(id);
            for (Account a : ACCOUNTS.values()) {
                if (a.devices.containsKey(deviceId) && a.token != null && a.client != null) {
                    to.add(a.client);
                }
            }
            CALLS.put(id, new String[]{deviceId, null, "ringing",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())});
            return to.toArray(new String[0]);
        }
    }

    /** State of a call: ringing, opened (door opened, call over) or ended; null when unknown. */
    public static String callState(String incallId) {
        synchronized (LOCK) {
            String[] c = CALLS.get(incallId);
            return c == null ? null : c[CALL_STATE];
        }
    }

    /** The calls of the account's locks, newest first: the lock's name, the time and how the call ended. */
    public void getIncallLogs(String userId, String token, HttpDataCallBack<ResponseIncallLogBean> cb) {
        ResponseIncallLogBean bean = new ResponseIncallLogBean();
        synchronized (LOCK) {
            Account a = account(userId, token, bean);
            if (a != null) {
                List<ResponseIncallLogBean.Data.IncallLog> logs = new ArrayList<>();
                for (String[] c : CALLS.values()) {
                    if (a.devices.containsKey(c[CALL_DEVICE])) {
                        String result = "opened".equals(c[CALL_STATE]) ? "已开门" : "ended".equals(c[CALL_STATE]) ? "已挂断"
                                : c[CALL_USER] != null ? "已转接" : "未接听";
                        logs.add(0, new ResponseIncallLogBean.Data.IncallLog(a.devices.get(c[CALL_DEVICE]).getDeviceName(), c[CALL_TIME], result));
                    }
                }
                ResponseIncallLogBean.Data data = new ResponseIncallLogBean.Data();
                data.setIncallLogs(logs);
                bean.setData(data);
                bean.setResponse(new Response(OK, "成功"));
            }
        }
        deliver(cb, bean);
    }

    /** Deletes the record of a call (its id) from one of the account's locks. */
    public void delIncallLogs(String userId, String token, String logId, String deviceId, HttpDataCallBack<BaseBean> cb) {
        BaseBean bean = new BaseBean();
        synchronized (LOCK) {
            if (deviceOwner(userId, token, deviceId, bean) != null) {
                String[] c = CALLS.get(logId);
                if (c != null && c[CALL_DEVICE].equals(deviceId)) {
                    CALLS.remove(logId);
                }
                bean.setResponse(new Response(OK, "删除成功"));
            }
        }
        deliver(cb, bean);
    }

    /** The account owning this token, or null with 301 set on the bean. */
    private static Account account(String userId, String token, BaseBean bean) {
        for (Account a : ACCOUNTS.values()) {
            if (a.token != null && a.token.equals(token) && a.userId.equals(userId)) {
                return a;
            }
        }
        bean.setResponse(new Response(TOKEN_OUT, "token失效，请重新登录"));
        return null;
    }

    private static Account deviceOwner(String userId, String token, String deviceId, BaseBean bean) {
        Account a = account(userId, token, bean);
        if (a != null && !a.devices.containsKey(deviceId)) {
            bean.setResponse(new Response(NO_DEVICE, "设备不存在"));
            return null;
        }
        return a;
    }

    /** The ringing call with this id, on a lock of the account and calling it; else null with 301 or 307 set. */
    private static String[] call(String userId, String token, String incallId, BaseBean bean) {
        Account a = account(userId, token, bean);
        String[] c = incallId == null ? null : CALLS.get(incallId);
        if (a != null && (c == null || !"ringing".equals(c[CALL_STATE]) || !a.devices.containsKey(c[CALL_DEVICE])
                || (c[CALL_USER] != null && !c[CALL_USER].equals(a.userId)))) {
            bean.setResponse(new Response(NO_INCALL, "通话已结束"));
            return null;
        }
        return a == null ? null : c;
    }

    private <T> void deliver(final HttpDataCallBack<T> cb, final T bean) {
        main.post(new Runnable() {
            @Override
            public void run() {
                cb.httpDateCallback(bean);
                cb.complet();
            }
        });
    }
}
