/*
 * Drives the door-lock module end to end under Robolectric. It covers lock accounts made through
 * LockUtil; WifiLock devices that ring, pair and take Wi-Fi settings; JPush notifications that
 * DoorService turns into LockVideoActivity call screens; and the module's login, password
 * recovery, home list, detail and Wi-Fi binding screens. The current account lives in Constant.
 * session() replaces its token and user, after which uid(), Constant.getToken(), bind() and
 * locks() all address that phone's account, so session() must come first. Asynchronous results are
 * awaited by waitFor, which polls for up to 600 rounds of 50 ms (about thirty seconds), idling the
 * main looper each time, and fails the test if the condition never holds.
 */
package com.norvatra;

import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Robolectric.buildService;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.ui.main.DemoActivity;

import cn.jpush.android.api.JPushInterface;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.jwl.android.jwlandroidlib.ResponseBean.*;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean.Data.DeviceList;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.norvatra.activity.*;
import com.norvatra.service.DoorService;
import com.norvatra.utils.LockUtil;
import com.norvatra.widget.RemindDialog;

import device.WifiLock;

import io.dcloud.feature.jpush.JPushService;

import java.util.*;
import java.util.function.*;

import net.merise.lock.R;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LockModuleTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<LockVideoActivity> video;

    @After
    public void closeCallScreen() {
        if (video != null) {
            video.destroy();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Re-evaluating the condition in the final assertion turns a timeout into a failure instead of
     * letting the test continue.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * The lock cloud client obtained through the application context; every request goes through
     * it.
     */
    private static HttpManager cloud() {
        return HttpManager.getInstance(app());
    }

    private static String uid() {
        return Constant.getUser().getId();
    }

    /**
     * Class name of the newest activity the screen started; throws NullPointerException if it
     * started none.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Turns a callback request into a blocking call. The one-element array carries the bean out of
     * the anonymous class. A reply of null never ends the wait, so the call times out. The cast is
     * unchecked.
     */
    private static <T> T answer(Consumer<HttpDataCallBack<T>> request) throws InterruptedException {
        Object[] got = new Object[1];
        request.accept(new HttpDataCallBackAdapter<T>() {
            @Override
            public void httpDateCallback(T bean) {
                got[0] = bean;
            }
        });
        waitFor(() -> got[0] != null);
        return (T) got[0];
    }

    /** The phone's lock account, made and logged in by LockUtil. */
    private static void session(String phone) throws InterruptedException {
        // Clearing the token first keeps the wait below from passing on the previous account's
        // token.
        Constant.saveToken("");
        LockUtil.register(app(), phone);
        waitFor(() -> !Constant.getToken().isEmpty());
        // Registration may start services; clearing them leaves getNextStartedService to report
        // only services started afterwards.
        shadowOf(app()).clearStartedServices();
    }

    private static WifiLock bind(WifiLock lock, String name) throws InterruptedException {
        // The same value is given to the lock when it goes online and to bindDevice as the lock's
        // key.
        lock.online("4321");
        LockModuleTest.<ResponseBindDeviceBean>answer(cb -> cloud().bindDevice(
                uid(), Constant.getToken(), lock.id, "4321", "home", WifiLock.VERSION, name, cb));
        return lock;
    }

    private static WifiLock newLock() {
        // %016X zero-pads, so every id has exactly 16 hex digits.
        return new WifiLock(String.format("%016X", new Random().nextLong()));
    }

    private static List<DeviceList> locks() throws InterruptedException {
        // Lists the locks bound to the current session's account.
        ResponseDeviceListBean list = answer(cb -> cloud().getDeviceList(uid(), Constant.getToken(), cb));
        return list.getData().getDevices();
    }

    /** JPush delivers a notification about a lock; returns the activity then started. */
    private static Intent push(String type, String lock) {
        // Cleared so that the service read below is the one this broadcast starts.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"deviceName\":\"" + lock + "\"}"));
        idle();
        // For ringoff no service start is expected; for other types, DoorService is built from the
        // started intent and startCommand is run so that it processes the push.
        if (!"ringoff".equals(type)) {
            buildService(DoorService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
            idle();
        }
        // Null when the push opened no screen.
        return shadowOf(app()).getNextStartedActivity();
    }

    private LockVideoActivity call(Intent intent) {
        video = buildActivity(LockVideoActivity.class, intent).setup();
        return video.get();
    }

    /**
     * Sets the GPS provider state and fakes scan results carrying only SSIDs, in the given order,
     * so that index 1 is the second name.
     */
    private static void wifi(boolean gps, String... names) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, gps);
        List<ScanResult> results = new ArrayList<>();
        for (String name : names) {
            ScanResult r = new ScanResult();
            r.SSID = name;
            results.add(r);
        }
        shadowOf((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setScanResults(results);
    }

    // DoorService registers the phone, the call goes to it, the push opens its screen, 开门 opens the door.
    @Test
    public void lockCallReachesPhoneAndOpensDoor() throws Exception {
        session("13900000001");
        WifiLock lock = bind(newLock(), "大门");
        // Creating DoorService is what registers this phone to receive calls.
        buildService(DoorService.class).create();
        idle();
        // ring returns the call id at [0] and the device the call went to at [1], here this
        // phone's model and release.
        String[] call = lock.ring();
        assertEquals(Build.MODEL + ":" + Build.VERSION.RELEASE, call[1]);
        Intent screen = push("incall", "大门");
        // The call screen's intent carries the call id under the key incall.
        assertEquals(call[0], screen.getStringExtra("incall"));
        LockVideoActivity open = call(screen);
        click(open, R.id.btn_open);
        waitFor(open::isFinishing);
        // The cloud's record of the call's state after 开门.
        assertEquals("opened", HttpManager.callState(call[0]));
    }

    // 挂断 ends the call; "ringoff" closes the screen of its own lock only; "doorbell" opens it on the current call.
    @Test
    public void hangUpRingOffAndDoorbell() throws Exception {
        session("13900000002");
        WifiLock lock = bind(newLock(), "后门");
        lock.ring();
        LockVideoActivity screen = call(push("incall", "后门"));
        click(screen, R.id.btn_hangup);
        waitFor(screen::isFinishing);
        // The screen's own call id is used because this test does not keep the id returned by
        // ring.
        assertEquals("ended", HttpManager.callState(screen.getIncallId()));
        // Destroyed before the next call() replaces the controller.
        video.destroy();
        lock.ring();
        LockVideoActivity second = call(push("incall", "后门"));
        // A ringoff for another lock must leave this lock's screen open.
        push("ringoff", "大门");
        assertFalse(second.isFinishing());
        push("ringoff", "后门");
        assertTrue(second.isFinishing());
        video.destroy();
        String[] bell = lock.ring();
        LockVideoActivity door = call(push("doorbell", "后门"));
        // A doorbell push does not carry the call id, so the test waits for the screen to adopt
        // the current call.
        waitFor(() -> bell[0].equals(door.getIncallId()));
        assertEquals("后门", ((TextView) door.findViewById(R.id.text_title)).getText().toString());
        click(door, R.id.btn_open);
        waitFor(door::isFinishing);
        assertEquals("opened", HttpManager.callState(bell[0]));
    }

    // 转接 lists the lock's users; the picked one gets the call.
    @Test
    public void transferHandsCallToOtherUser() throws Exception {
        session("13900000004");
        // Saves the first account's id and token before session() switches to the second account.
        String other = uid();
        String otherToken = Constant.getToken();
        WifiLock lock = bind(newLock(), "侧门");
        session("13900000003");
        // The second account binds the same lock, so the lock has two users when it rings.
        bind(lock, "侧门").ring();
        LockVideoActivity screen = call(push("incall", "侧门"));
        click(screen, R.id.btn_transfer);
        // The transfer dialog's content holds the user list as its first child.
        ListView users = (ListView) ((ViewGroup) screen.getDialog().findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> users.getCount() == 2);
        // The row order is not fixed, so the test picks whichever row holds the first account's
        // phone.
        int pick = "13900000004".equals(users.getItemAtPosition(0)) ? 0 : 1;
        users.performItemClick(null, pick, pick);
        waitFor(screen::isFinishing);
        assertEquals("转接成功", ShadowToast.getTextOfLatestToast());
        // The first account must now see the transferred call under the same call id.
        CheckIncall rings = answer(cb -> cloud().checkIncall(other, otherToken, cb));
        assertEquals(screen.getIncallId(), rings.getData().getIncall().getIncallId());
    }

    // The JPush registration id goes to the server for the logged-in account.
    @Test
    public void registrationIdIsUploaded() throws Exception {
        // Logs in through the community Api, so the server knows which account should receive the
        // push id.
        assertEquals(200, BaseApi.createApi(Api.class).login2("13800138000", "123456", "android", "1.0", "0", "test")
                .blockingFirst().getStateCode());
        // Announces a registration id; the upload is asynchronous, so the server column is polled
        // until it matches.
        app().sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID));
        String id = JPushInterface.getRegistrationID(app());
        waitFor(() -> id.equals(server.server.field("user", "name", "13800138000", "pushID")));
    }

    // Login opens HomeActivity and starts DoorService; the links open forget and register.
    @Test
    public void lockLoginOpensHome() throws Exception {
        // Creates the lock account for the phone before its login screen is used.
        session("13800138000");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        click(main, R.id.text_forget);
        assertEquals(ForgetActivity.class.getName(), next(main));
        click(main, R.id.text_register);
        assertEquals(RegisterActivity.class.getName(), next(main));
        type(main, R.id.edit_phone, "13800138000");
        type(main, R.id.edit_pass, "123456");
        click(main, R.id.btn_login);
        waitFor(main::isFinishing);
        assertEquals(HomeActivity.class.getName(), next(main));
        // Login also starts DoorService.
        assertEquals(DoorService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }

    // After a code login, 修改密码 opens UpdatePwdActivity and 登录 HomeActivity.
    @Test
    public void codeLoginOffersNewPasswordOrHome() throws Exception {
        session("13800138000");
        Dialog shown = null;
        // Runs the recovery flow twice, once for each button of the dialog shown after the code
        // login.
        for (int choice : new int[]{R.id.remind_right, R.id.remind_left}) {
            ForgetActivity forget = buildActivity(ForgetActivity.class).setup().get();
            type(forget, R.id.edit_phone, "13800138000");
            click(forget, R.id.btn_code);
            waitFor(() -> server.server.sentCode("13800138000") != null);
            type(forget, R.id.edit_code, server.server.sentCode("13800138000"));
            click(forget, R.id.btn_next);
            // Copied into an effectively final local so the lambda can compare against it; the
            // wait then needs a RemindDialog that differs from the one from the previous round.
            Dialog before = shown;
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof RemindDialog && ShadowDialog.getLatestDialog() != before);
            shown = ShadowDialog.getLatestDialog();
            shown.findViewById(choice).performClick();
            // remind_right leads to UpdatePwdActivity and remind_left to HomeActivity.
            assertEquals((choice == R.id.remind_right ? UpdatePwdActivity.class : HomeActivity.class).getName(), next(forget));
        }
    }

    // Locks listed (and handed to H5) under one title bar, detail, add guide, call records, back, logout.
    @Test
    public void homeListsLocksAndLogsOut() throws Exception {
        session("13900000011");
        WifiLock lock = bind(newLock(), "大门");
        String hungUp = lock.ring()[0];
        // Settles the first call with a hang-up setting and the second with an open setting; the
        // record list later shows these as 已挂断 and 已开门.
        LockModuleTest.<Response>answer(cb -> cloud().setting(uid(), Constant.getToken(), hungUp, lock.id, "TEARDOWN:1", cb));
        String opened = lock.ring()[0];
        LockModuleTest.<Response>answer(cb -> cloud().setting(uid(), Constant.getToken(), opened, lock.id, "JWLKJTag:1", cb));
        HomeActivity home = buildActivity(HomeActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.list_lock);
        // List rows are the lock names.
        waitFor(() -> list.getCount() == 1 && "大门".equals(list.getItemAtPosition(0)));
        assertEquals("我的门锁", ((TextView) home.findViewById(R.id.text_title)).getText().toString());
        list.performItemClick(null, 0, 0);
        // A row click passes the lock id under data.
        assertEquals(lock.id, shadowOf(home).getNextStartedActivity().getStringExtra("data"));
        click(home, R.id.btn_add);
        assertEquals(AddGuideActivity.class.getName(), next(home));
        // Cleared so that containsKey only sees the event fired by this getLockList call.
        JPushService.EVENTS.clear();
        LockUtil.getLockList(home);
        waitFor(() -> JPushService.EVENTS.containsKey("getLockList"));
        assertEquals(lock.id, ((ResponseDeviceListBean.Data) JPushService.EVENTS.get("getLockList")).getDevices().get(0).getDeviceId());

        // A single back press only warns; the home screen stays open.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        click(home, R.id.action_mine);
        idle();
        click(home, R.id.text_record);
        LockRecordActivity records = buildActivity(LockRecordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ListView calls = (ListView) records.findViewById(R.id.list_record);
        waitFor(() -> calls.getCount() == 2);
        // Records come newest first, so the opened call is at index 0 and the hung-up call at
        // index 1.
        assertTrue(calls.getItemAtPosition(0).toString().matches("大门  \\d{4}-.* 已开门"));
        assertTrue(calls.getItemAtPosition(1).toString().endsWith("已挂断"));
        // Saved before logout so that the old session can be queried afterwards.
        String userId = uid();
        String token = Constant.getToken();
        click(home, R.id.btn_logout);
        waitFor(home::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("success", JPushService.EVENTS.get("jwlOutSuccess"));
        ResponseDeviceListBean after = answer(cb -> cloud().getDeviceList(userId, token, cb));
        // The same 301 that ProfileTest expects for an ended session.
        assertEquals(301, after.getResponse().getCode());
    }

    // Guide, name, then the Wi-Fi step tells the lock on this machine the network and binds it once under that name.
    @Test
    public void addGuideBindsLockOverWifi() throws Exception {
        session("13900000021");
        wifi(true, "home", "office");
        WifiLock lock = newLock();
        // Puts the lock into pairing mode so that the Wi-Fi step can reach it.
        lock.pair();
        AddGuideActivity guide = buildActivity(AddGuideActivity.class).setup().get();
        click(guide, R.id.btn_next);
        AddLockActivity add = buildActivity(AddLockActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
        type(add, R.id.edit_name, "大门");
        click(add, R.id.btn_next);
        ConfigWifiActivity config = buildActivity(ConfigWifiActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        TextView next = (TextView) config.findViewById(R.id.text_right);
        // Compares the 下一步 text colour with the colour of its parent's background.
        assertNotEquals(((ColorDrawable) ((View) next.getParent()).getBackground()).getColor(), next.getCurrentTextColor());
        ((Spinner) config.findViewById(R.id.spinner)).setSelection(1);
        // Selection 1 above is office, the second network scanned.
        type(config, R.id.edit_password, "pw123456");
        click(config, R.id.text_right);
        // The bound lock's id appears in Constant once binding succeeds.
        waitFor(() -> lock.id.equals(Constant.getDeviceId()));
        assertEquals("office", lock.ssid);
        assertEquals("大门", locks().get(0).getDeviceName());
        assertEquals("绑定智能锁成功", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Sleeps eleven real seconds to check that no later retry tries to bind the lock again.
        Thread.sleep(11000);
        idle();
        assertNotEquals("设备已绑定", ShadowToast.getTextOfLatestToast());
    }

    // With GPS declined no network is listed, so 下一步 asks for one; opened again with GPS on, the lock binds.
    @Test
    public void configWifiAsksForNetworkUntilListed() throws Exception {
        session("13900000024");
        // GPS off and no networks scanned, so the spinner has nothing to choose.
        wifi(false);
        WifiLock lock = newLock();
        lock.pair();
        ConfigWifiActivity config = buildActivity(ConfigWifiActivity.class, new Intent(app(), ConfigWifiActivity.class).putExtra("name", "大门")).setup().get();
        // Declines the GPS prompt that the screen opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_NEGATIVE).performClick();
        idle();
        type(config, R.id.edit_password, "pw123456");
        click(config, R.id.text_right);
        Thread.sleep(500);
        idle();
        assertEquals("请选择Wi-Fi", ShadowToast.getTextOfLatestToast());
        wifi(true, "home");
        // A fresh screen with GPS on lists home, which is selected by default.
        config = buildActivity(ConfigWifiActivity.class, new Intent(app(), ConfigWifiActivity.class).putExtra("name", "大门")).setup().get();
        type(config, R.id.edit_password, "pw123456");
        click(config, R.id.text_right);
        waitFor(() -> lock.id.equals(Constant.getDeviceId()));
        assertEquals("home", lock.ssid);
    }

    // A lock already on the account is refused with the cloud's message; 下一步 again asks the cloud again and ends the wait.
    @Test
    public void configWifiAsksAgainAfterRefusal() throws Exception {
        session("13900000025");
        wifi(true, "home");
        // The lock is already on the account before it pairs, so the cloud refuses to bind it.
        WifiLock lock = bind(newLock(), "大门");
        lock.pair();
        ConfigWifiActivity config = buildActivity(ConfigWifiActivity.class, new Intent(app(), ConfigWifiActivity.class).putExtra("name", "大门")).setup().get();
        type(config, R.id.edit_password, "pw123456");
        for (int i = 1; i <= 2; i++) {
            // Effectively final copy of the round number; each wait needs a new toast, so a
            // repeated message still counts.
            int shown = i;
            click(config, R.id.text_right);
            waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("设备已绑定", ShadowToast.getTextOfLatestToast());
        }
        // The wait dialog must be closed after the second refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // Detail sets door status and home lock; 安全设置 shows and changes settings; 删除 removes it.
    @Test
    public void detailChangesAndDeletesLock() throws Exception {
        session("13900000022");
        // A lock bound first makes 大门 the second entry, index 1, in locks().
        bind(newLock(), "前门");
        WifiLock lock = bind(newLock(), "大门");
        Intent open = new Intent(app(), DeviceDetailActivity.class).putExtra("data", lock.id);
        DeviceDetailActivity detail = buildActivity(DeviceDetailActivity.class, open).setup().get();
        waitFor(() -> "大门".equals(((TextView) detail.findViewById(R.id.text_name)).getText().toString()));
        click(detail, R.id.switch_door);
        click(detail, R.id.switch_home);
        // After both switches, the cloud reports status 7 and home-lock status for 大门.
        assertEquals("7", locks().get(1).getStatus());
        assertTrue(locks().get(1).isFirstPage());

        click(detail, R.id.text_safe);
        SafeManagerActivity safe = buildActivity(SafeManagerActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        TextView time = (TextView) safe.findViewById(R.id.text_ir_warning_time);
        // Waits for the settings to load; the infrared warning time reads 10 seconds.
        waitFor(() -> "红外报警时间：10秒".equals(time.getText().toString()));
        click(safe, R.id.switch_safe_mode);
        // The safe-mode switch must reach the cloud as value 1.
        ResponseSettingBean setting = answer(cb -> cloud().getDeviceSetting(uid(), Constant.getToken(), lock.id, cb));
        assertEquals(1, setting.getData().getDeviceSetting().getSafeModeVal());

        // Cleared so that the reload event checked below comes from this delete.
        JPushService.EVENTS.clear();
        click(detail, R.id.btn_delete);
        // Confirms the delete in the reminder dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.remind_right).performClick();
        waitFor(detail::isFinishing);
        // Only the other lock remains.
        assertEquals(1, locks().size());
        assertEquals("success", JPushService.EVENTS.get("reloadLockList"));
    }

    // Asks to open GPS while it is off, then lists the scanned networks.
    @Test
    public void demoListsWifiOrAsksForGps() {
        // With GPS off, the demo asks for it instead of listing networks.
        wifi(false);
        DemoActivity demo = buildActivity(DemoActivity.class).setup().get();
        click(demo, anative.yanyu.com.community.R.id.onclick);
        assertEquals("请打开GPS", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        wifi(true, "home", "office");
        click(demo, anative.yanyu.com.community.R.id.onclick);
        Spinner names = (Spinner) demo.findViewById(anative.yanyu.com.community.R.id.spring);
        // The spinner keeps scan order, so office is at index 1.
        assertEquals("office", names.getItemAtPosition(1));
    }
}
