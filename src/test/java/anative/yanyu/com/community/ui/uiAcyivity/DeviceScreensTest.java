package anative.yanyu.com.community.ui.uiAcyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.openQRCode.OpenQRCodeActivity;
import anative.yanyu.com.community.ui.shake.ShakeActivity;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import camera.DoorCamera;
import server.ServerRule;

/** The device sub-screens that AllFunctionActivity's grid opens, for the seeded device 1 of the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<?> screen;

    /** Closes the screen (unless the test did), so that it hears no events of the next test. */
    @After
    public void close() {
        if (!screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T open(Class<T> type) {
        DeviceBean bean = new DeviceBean();
        bean.setId("1");
        bean.setDeviceID("1");
        bean.setTypeID(1);
        bean.setSn(field("device", "1", "sn"));
        bean.setServerAddress(field("device", "1", "serverAddress"));
        return open(type, bean);
    }

    /**
     * Logs in and opens the screen with the "DeviceBean" extra AllFunctionActivity passes. Requests run as they are
     * made, so that the answers of a screen's two first loads come before any later one.
     */
    private <T extends Activity> T open(Class<T> type, Serializable extra) {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("DeviceBean", extra);
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        screen = c;
        return c.get();
    }

    private static void logIn() {
        assertEquals(200, BaseApi.createApi(Api.class).login2("13800138000", "123456", "android", "1.0", "0", "t").blockingFirst().getStateCode());
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String field(String kind, String id, String name) {
        return field(kind, "id", id, name);
    }

    private String field(String kind, String key, String value, String name) {
        return server.server.field(kind, key, value, name);
    }

    private static int rows(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int row) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String text(RecyclerView rv, int row, int view) {
        return ((TextView) row(rv, row).findViewById(view)).getText().toString();
    }

    private static int icon(RecyclerView rv, int row) {
        return shadowOf(((ImageView) row(rv, row).findViewById(R.id.iv_opendoor)).getDrawable()).getCreatedFromResId();
    }

    /** Types the text into the add dialog the toolbar's + item opens, and confirms. */
    private static void add(Activity a, String text) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText(text);
        dialog.findViewById(R.id.edit_dialog_positive).performClick();
    }

    /** Scrolls the list to its end and pulls it up there, as one asks for the next page. */
    private static void pullUp(View layout, RecyclerView rv) {
        rv.scrollToPosition(rows(rv) - 1);
        row(rv, rows(rv) - 1);
        long t = SystemClock.uptimeMillis();
        for (int[] move : new int[][] {{MotionEvent.ACTION_DOWN, 700}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 100}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
        }
    }

    /** Taps the view of the list's row; a delete is then confirmed in its dialog. */
    private static void tap(RecyclerView rv, int row, int view) {
        row(rv, row).findViewById(view).performClick();
        if (view == R.id.right_delet) {
            ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        }
    }

    // The device's users are listed by their notes; the switch of an enabled one disables it on the
    // device and the reloaded row shows it.
    @Test
    public void listsUsersAndSwitchesOneOff() throws Exception {
        UserManagementActivity a = open(UserManagementActivity.class);
        until(() -> rows(a.rv) == 2);
        assertEquals("家人", text(a.rv, 1, R.id.title));
        tap(a.rv, 1, R.id.iv_opendoor);
        until(() -> "false".equals(field("deviceUser", "2", "actived")) && icon(a.rv, 1) == R.mipmap.ic_off);
    }

    // A confirmed delete removes the user from the device and the list, and leaves the fingerprints.
    @Test
    public void deletesUser() throws Exception {
        UserManagementActivity a = open(UserManagementActivity.class);
        until(() -> rows(a.rv) == 2);
        tap(a.rv, 1, R.id.right_delet);
        until(() -> field("deviceUser", "2", "id") == null && rows(a.rv) == 1);
        assertEquals("左手拇指", field("finger", "2", "fingerprintNick"));
    }

    // Name, note and the ticked permissions 1 and 3 add a user to the device; the page closes.
    @Test
    public void addsUser() throws Exception {
        AddPeopleActivity a = open(AddPeopleActivity.class);
        a.editName.setText("王五");
        a.editBeizhu.setText("保洁");
        a.btSub.performClick();
        assertEquals("用户权限不能为空", ShadowToast.getTextOfLatestToast());
        row(a.xRecyclerView.getRecyclerView(), 0).performClick();
        row(a.xRecyclerView.getRecyclerView(), 2).performClick();
        a.btSub.performClick();
        until(a::isFinishing);
        assertEquals("1,3", field("deviceUser", "3", "permissionIDs"));
        assertEquals("保洁", field("deviceUser", "3", "nick"));
    }

    // The + item's dialog records a new fingerprint with the note typed.
    @Test
    public void addsFingerprint() throws Exception {
        UserManagementActivity2 a = open(UserManagementActivity2.class);
        add(a, "中指");
        until(() -> "中指".equals(field("finger", "3", "fingerprintNick")));
    }

    // The device's fingerprints are listed by their notes; the switch of a disabled one enables it and
    // the reloaded row shows it.
    @Test
    public void listsFingerprintsAndSwitchesOneOn() throws Exception {
        UserManagementActivity2 a = open(UserManagementActivity2.class);
        until(() -> rows(a.rv) == 2);
        assertEquals("左手拇指", text(a.rv, 1, R.id.title));
        tap(a.rv, 1, R.id.iv_opendoor);
        until(() -> "true".equals(field("finger", "2", "actived")) && icon(a.rv, 1) == R.mipmap.ic_open);
    }

    // After a refresh that failed, the switch of a fingerprint reloads the list as it was, each row once.
    @Test
    public void switchAfterFailedRefreshKeepsList() throws Exception {
        UserManagementActivity2 a = open(UserManagementActivity2.class);
        until(() -> rows(a.rv) == 2);
        server.server.stop();
        ShadowToast.reset();
        screen.pause().resume();
        until(() -> ShadowToast.getLatestToast() != null);
        server.server.start(Integer.getInteger("server.port"));
        logIn();
        tap(a.rv, 1, R.id.iv_opendoor);
        until(() -> "true".equals(field("finger", "2", "actived")) && icon(a.rv, 1) == R.mipmap.ic_open);
        assertEquals(2, rows(a.rv));
    }

    // Fingerprints past the first twenty come when the list is pulled up; a switch then lists them
    // from the first page again, each once.
    @Test
    public void pagesFingerprints() throws Exception {
        logIn();
        for (int i = 3; i <= 21; i++) {
            BaseApi.createApi(Api.class).insertDeviceFinger("指纹" + i, "1").blockingFirst();
        }
        UserManagementActivity2 a = open(UserManagementActivity2.class);
        until(() -> rows(a.rv) == 20);
        pullUp(a.refreshLayout, a.rv);
        until(() -> rows(a.rv) == 21);
        a.rv.scrollToPosition(0);
        tap(a.rv, 0, R.id.iv_opendoor);
        until(() -> "false".equals(field("finger", "1", "actived")) && icon(a.rv, 0) == R.mipmap.ic_off);
        assertEquals(20, rows(a.rv));
    }

    // A confirmed delete removes the fingerprint from the device and the list.
    @Test
    public void deletesFingerprint() throws Exception {
        UserManagementActivity2 a = open(UserManagementActivity2.class);
        until(() -> rows(a.rv) == 2);
        tap(a.rv, 0, R.id.right_delet);
        until(() -> field("finger", "1", "id") == null && rows(a.rv) == 1);
    }

    // Each tab lists the device's records of its type, newest first.
    @Test
    public void listsRecordsByType() throws Exception {
        DoorBellActivity a = open(DoorBellActivity.class);
        RecyclerView[] tabs = new RecyclerView[3];
        for (int i = 0; i < 3; i++) {
            tabs[i] = ((XRecyclerView) a.mViewPager.getChildAt(i).findViewById(R.id.xRecyclerView)).getRecyclerView();
        }
        until(() -> rows(tabs[0]) == 2 && rows(tabs[1]) == 1 && rows(tabs[2]) == 1);
        assertEquals("刷卡开门", text(tabs[0], 0, R.id.tv_title));
        assertEquals("拆卸报警", text(tabs[2], 0, R.id.tv_title));
    }

    // The device's hint switches are listed with their states.
    @Test
    public void listsHints() throws Exception {
        NoticeManagementActivity a = open(NoticeManagementActivity.class);
        until(() -> rows(a.rv) == 5);
        assertEquals("电量提示", text(a.rv, 2, R.id.title));
        assertEquals(R.mipmap.ic_off, icon(a.rv, 2));
    }

    // The switch of a hint that is off turns it on and the reloaded row shows it.
    @Test
    public void switchesHintOn() throws Exception {
        NoticeManagementActivity a = open(NoticeManagementActivity.class);
        until(() -> rows(a.rv) == 5);
        tap(a.rv, 2, R.id.iv_opendoor);
        until(() -> "true".equals(field("hint", "3", "actived")) && icon(a.rv, 2) == R.mipmap.ic_open);
        assertEquals("已开启", ShadowToast.getTextOfLatestToast());
    }

    /** The door camera of device 1, listening on the port the app dials. */
    private static DoorCamera camera() throws Exception {
        DoorCamera camera = new DoorCamera("SN000001");
        for (int i = 0; ; i++) {
            try {
                camera.start();
                return camera;
            } catch (BindException e) {
                // another run's camera still holds the port the app dials
                if (i == 600) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    // The page shows the door camera's pictures, asking for the next one after each.
    @Test
    public void showsLivePictures() throws Exception {
        DoorCamera camera = camera();
        try {
            VideoActivity a = open(VideoActivity.class);
            until(() -> camera.frames() >= 3 && a.ivVideo.getDrawable() instanceof BitmapDrawable);
            assertEquals(DoorCamera.WIDTH, ((BitmapDrawable) a.ivVideo.getDrawable()).getBitmap().getWidth());
        } finally {
            camera.stop();
        }
    }

    // A page left before the camera answers closes the connection once it comes, and asks for no picture.
    @Test
    public void leftVideoPageClosesLateConnection() throws Exception {
        DoorCamera camera = camera();
        try {
            camera.hold();
            open(VideoActivity.class);
            screen.pause().stop().destroy();
            camera.release();
            until(() -> camera.ended() == 1);
            assertEquals(0, camera.frames());
        } finally {
            camera.stop();
        }
    }

    // The serial number and name of a free device bind it to the account and close the page; no name, no request.
    @Test
    public void activatesFreeDevice() throws Exception {
        OpenDorActivity a = open(OpenDorActivity.class, null);
        ((EditText) a.findViewById(R.id.edit_device_sn)).setText("SN000003");
        a.findViewById(R.id.bt_activate).performClick();
        assertEquals("请输入设备名称", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_device_name)).setText("后门");
        a.findViewById(R.id.bt_activate).performClick();
        until(a::isFinishing);
        assertEquals("1", field("device", "3", "uid"));
        assertEquals("后门", field("device", "3", "name"));
    }

    // When the server cannot be reached, the activation page tells so and stays open.
    @Test
    public void activationFailureKeepsPage() throws Exception {
        OpenDorActivity a = open(OpenDorActivity.class, null);
        server.server.stop();
        ((EditText) a.findViewById(R.id.edit_device_sn)).setText("SN000003");
        ((EditText) a.findViewById(R.id.edit_device_name)).setText("后门");
        ShadowToast.reset();
        a.findViewById(R.id.bt_activate).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertFalse(a.isFinishing());
    }

    // The page shows a QR code of a new door key of the device; sharing it hands the picture to a chooser.
    @Test
    public void showsAndSharesDoorKey() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
        OpenQRCodeActivity a = open(OpenQRCodeActivity.class);
        until(() -> ((ImageView) a.findViewById(R.id.iv_qrCode)).getDrawable() instanceof BitmapDrawable);
        assertTrue(field("vkey", "deviceID", "1", "token").matches("[0-9a-f]{32}"));
        a.findViewById(R.id.bt_login).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(a).getNextStartedActivity().getAction());
    }

    // A shake of the phone opens the door through the server; a small move does not.
    @Test
    public void shakeOpensDoor() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        open(ShakeActivity.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 12}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(field("record", "way", "远程开门", "deviceID"));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 0, 30}).build());
        until(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", field("record", "way", "远程开门", "deviceID"));
    }

    // The video page's button opens the door through the server.
    @Test
    public void videoPageOpensDoor() throws Exception {
        open(VideoActivity.class).findViewById(R.id.share_pic).performClick();
        until(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private ShadowMediaPlayer player;

    /** The bell page once the device's volume has come; the phone plays any tone and names a file by its offset. */
    private DoorSetActivity doorSet() throws InterruptedException {
        ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((p, shadow) -> player = shadow);
        DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
        DoorSetActivity a = open(DoorSetActivity.class);
        until(() -> a.seekBar.getProgress() == 30);
        return a;
    }

    // The bell's volume shows on the label and the bar; the title bar reads the grid's 门铃设置.
    @Test
    public void showsVolume() throws Exception {
        DoorSetActivity a = doorSet();
        assertEquals("当前音量：30", a.tvValue.getText().toString());
        assertEquals("门铃设置", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle());
    }

    // A tapped ringtone (经典三, built with voice_03) plays its file at the bar's volume.
    @Test
    public void previewsRingtone() throws Exception {
        DoorSetActivity a = doorSet();
        a.seekBar.setProgress(7);
        tap(a.rv, 2, R.id.device_name);
        long offset = a.getAssets().openFd("voice/voice_03.wav").getStartOffset();
        assertEquals(DataSource.toDataSource("at " + offset), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(7, ((AudioManager) a.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    // The picked ringtone and the bar's volume are saved to the device.
    @Test
    public void savesRingtoneAndVolume() throws Exception {
        DoorSetActivity a = doorSet();
        a.seekBar.setProgress(55);
        tap(a.rv, 3, R.id.device_name);
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        until(() -> "55".equals(field("device", "1", "volume")));
        assertEquals("3", field("device", "1", "sound"));
    }

    // The addresses are set on the device with the sn typed; no sn, no request.
    @Test
    public void setsAddresses() throws Exception {
        AddressSetActivity a = open(AddressSetActivity.class);
        a.btLogin.performClick();
        assertEquals("请输入设备地址", ShadowToast.getTextOfLatestToast());
        a.editSn.setText("SN000001");
        a.editDoorAddr.setText("0101");
        a.editCizhaunAddr.setText("0102");
        a.editDoorsouAddr.setText("0103");
        a.btLogin.performClick();
        until(() -> "0101".equals(field("device", "1", "bell")));
        assertEquals("0102", field("device", "1", "lock"));
        assertEquals("0103", field("device", "1", "magnet"));
    }

    // The account's phones are listed; a confirmed tap unbinds one.
    @Test
    public void listsAndDeletesPhones() throws Exception {
        GetDeviceListActivity a = open(GetDeviceListActivity.class, "1");
        until(() -> a.listView.getCount() == 2);
        a.listView.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> field("mobile", "1", "id") == null);
        assertEquals(1, a.listView.getCount());
    }

    // The device's cards are listed; the + item's dialog adds one and the list reloads.
    @Test
    public void listsAndAddsCards() throws Exception {
        HiddenPlacketListActivity a = open(HiddenPlacketListActivity.class);
        until(() -> rows(a.rv) == 1);
        assertEquals("设备名称：家人的门卡", text(a.rv, 0, R.id.device_name));
        add(a, "保洁的门卡");
        until(() -> "保洁的门卡".equals(field("key", "2", "keyNick")) && rows(a.rv) == 2);
    }

    // Cards past the first twenty come when the list is pulled up.
    @Test
    public void pagesCards() throws Exception {
        logIn();
        for (int i = 2; i <= 21; i++) {
            BaseApi.createApi(Api.class).addDevice("门卡" + i, "1").blockingFirst();
        }
        HiddenPlacketListActivity a = open(HiddenPlacketListActivity.class);
        until(() -> rows(a.rv) == 20);
        pullUp(a.refreshLayout, a.rv);
        until(() -> rows(a.rv) == 21);
    }

    // A list page goes to the login page when the server no longer knows the session (code 301).
    @Test
    public void expiredSessionOpensLogin() throws Exception {
        HiddenPlacketListActivity a = open(HiddenPlacketListActivity.class);
        until(() -> rows(a.rv) == 1);
        BaseApi.createApi(Api.class).loginOut().blockingFirst();
        screen.pause().resume();
        until(a::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
