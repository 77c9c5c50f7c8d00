/*
 * Robolectric tests that drive AllFunctionActivity against the ServerRule test server. Each test
 * logs in the seeded account through the real Api, builds the screen for a device id and taps grid
 * items by their label. It then checks the started activities, the toasts, or device columns read
 * back from the server. The one held controller is shared state: open sets it and close tears it
 * down, both after each test and before a test opens a second screen. Server answers come
 * asynchronously, so checks poll through waitFor and then assert.
 */
package anative.yanyu.com.community.ui.allFunction;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.openQRCode.OpenQRCodeActivity;
import anative.yanyu.com.community.ui.shake.ShakeActivity;
import anative.yanyu.com.community.ui.uiAcyivity.AddressSetActivity;
import anative.yanyu.com.community.ui.uiAcyivity.DoorBellActivity;
import anative.yanyu.com.community.ui.uiAcyivity.DoorSetActivity;
import anative.yanyu.com.community.ui.uiAcyivity.HiddenPlacketListActivity;
import anative.yanyu.com.community.ui.uiAcyivity.NoticeManagementActivity;
import anative.yanyu.com.community.ui.uiAcyivity.UserManagementActivity;
import anative.yanyu.com.community.ui.uiAcyivity.UserManagementActivity2;
import anative.yanyu.com.community.ui.uiAcyivity.VideoActivity;

import com.cqyanyu.mvpframework.http.BaseApi;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

/** The all-functions grid of a home-page device, for the logged-in seeded account. */
@RunWith(RobolectricTestRunner.class)
public class AllFunctionTest {
    /**
     * A per-test rule; the field lookups the assertions make read this server's device rows.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Controller of the screen that is open now, or null when none is; held so close can pause,
     * stop and destroy it in lifecycle order.
     */
    private ActivityController<AllFunctionActivity> screen;

    @After
    public void close() {
        // The null check lets close run both inside a test and as @After; the second call finds
        // screen null and does nothing.
        if (screen != null) {
            screen.pause().stop().destroy();
            screen = null;
        }
    }

    /** Logs in and opens the grid of the seeded device id (1: type 1, 2: type 6) as the home page's row does. */
    private AllFunctionActivity open(String id) {
        // Logs in first so the screen's calls run as the seeded account; asserting stateCode 200
        // makes a failed login fail here rather than later in the screen.
        assertEquals(200, BaseApi.createApi(Api.class).login2("13800138000", "123456", "android", "1.0", "0", "t").blockingFirst().getStateCode());
        DeviceBean bean = new DeviceBean();
        bean.setId(id);
        bean.setDeviceID(id);
        // The type is read from the server's device row, so the bean matches the seed; a
        // non-numeric typeID would throw NumberFormatException here.
        bean.setTypeID(Integer.parseInt(field(id, "typeID")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllFunctionActivity.class).putExtra("DeviceBean", bean);
        // setup() drives create, start, resume and visible, so the grid is built when it returns.
        screen = Robolectric.buildActivity(AllFunctionActivity.class, intent).setup();
        return screen.get();
    }

    private String field(String id, String name) {
        // Returns one column of the device row with that id as a string; even numeric columns are
        // compared as text, for example "12".
        return server.server.field("device", "id", id, name);
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // The assert makes a wait that ended without done holding count as a test failure.
        waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView grid(AllFunctionActivity a) {
        RecyclerView rv = a.findViewById(R.id.xRecyclerView);
        // A RecyclerView has no children until it is measured and laid out; this tall 1080x4000
        // pass gives the items view holders, which findViewHolderForAdapterPosition otherwise
        // returns as null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv;
    }

    /** Taps the grid's item with the label. */
    private static void tap(AllFunctionActivity a, String label) {
        RecyclerView rv = grid(a);
        // Clicks the first item, in position order, whose tv_title equals the label exactly; if
        // nothing matches, the test fails with "no" plus the label.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (label.equals(((TextView) item.findViewById(R.id.tv_title)).getText().toString())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    /** Picks the row of the drop-down list the last tap opened. */
    private static void pick(int row) {
        // Reads the latest popup window the application showed, so pick must follow the tap that
        // opened it; the row is passed as both position and id.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        list.performItemClick(null, row, row);
    }

    // A device of type 1 gets the whole grid, types 6 to 8 only 远程开门, 二维码 and 摇一摇; the device
    // functions' catalogue is fetched with the page.
    @Test
    public void gridFollowsDeviceType() throws Exception {
        AllFunctionActivity a = open("1");
        assertEquals(17, grid(a).getAdapter().getItemCount());
        // The catalogue loads after setup, so the test waits for videoList to reach 6 entries
        // instead of reading it at once.
        until(() -> a.videoList.size() == 6);
        // The first screen is closed before the second open, because open replaces the held
        // controller.
        close();
        assertEquals(3, grid(open("2")).getAdapter().getItemCount());
    }

    // The grid's screens open for the device.
    @Test
    public void gridOpensDeviceScreens() {
        AllFunctionActivity a = open("1");
        String[] labels = {"用户管理", "指纹管理", "记录查看", "视频查看", "提示管理", "门铃设置", "地址设置", "二维码", "摇一摇", "门禁卡管理"};
        Class<?>[] screens = {UserManagementActivity.class, UserManagementActivity2.class, DoorBellActivity.class,
                VideoActivity.class, NoticeManagementActivity.class, DoorSetActivity.class, AddressSetActivity.class,
                OpenQRCodeActivity.class, ShakeActivity.class, HiddenPlacketListActivity.class};
        // labels and screens pair by index: the label at i must start the activity at i and pass
        // along the DeviceBean for id 1.
        for (int i = 0; i < labels.length; i++) {
            tap(a, labels[i]);
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // activity its own tap started.
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1", ((DeviceBean) next.getSerializableExtra("DeviceBean")).getId());
        }
    }

    // 远程开门 opens the door through the server.
    @Test
    public void remoteOpen() throws Exception {
        AllFunctionActivity a = open("1");
        tap(a, "远程开门");
        // The toast appears only after the server answers, so the test waits for it instead of
        // reading it right after the tap.
        until(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    // The picked auto-lock time and open-door way are set on the device; 设防状态 sends the stored
    // state (none counts as 0) and stores the other.
    @Test
    public void settingsReachDevice() throws Exception {
        AllFunctionActivity a = open("1");
        tap(a, "自动回锁");
        // Row 4 of the auto-lock list is expected to write 12 to autoCloseTime, and row 3 of the
        // open-way list writes 3 to openWay.
        pick(4);
        until(() -> "12".equals(field("1", "autoCloseTime")));
        tap(a, "开门方式");
        pick(3);
        until(() -> "3".equals(field("1", "openWay")));
        tap(a, "设防状态");
        // Trace: nothing is stored yet, so the first tap sends 0 and stores 1; the second tap
        // sends that 1.
        until(() -> "0".equals(field("1", "isfortify")));
        tap(a, "设防状态");
        until(() -> "1".equals(field("1", "isfortify")));
    }

    // Each device keeps its own 设防状态: a toggle on the activated device 3 does not decide what device 1 sends.
    @Test
    public void fortifyStateIsPerDevice() throws Exception {
        Api api = BaseApi.createApi(Api.class);
        api.login2("13800138000", "123456", "android", "1.0", "0", "t").blockingFirst();
        Map<String, String> device = new HashMap<>();
        device.put("sn", "SN000003");
        device.put("name", "车库门");
        // Activation binds SN000003 to the account so that open("3") finds a device; the message
        // is asserted so a failed activation stops the test here.
        assertEquals("激活成功", api.activateDevice(device).blockingFirst().getMessage());
        tap(open("3"), "设防状态");
        close();
        tap(open("1"), "设防状态");
        // Device 1 still sends 0, as though nothing were stored, even though device 3 was toggled
        // first.
        until(() -> "0".equals(field("1", "isfortify")));
    }

    // A 设防状态 answer that comes after the grid is closed is dropped, not a crash.
    @Test
    public void lateFortifyAnswerAfterClose() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver land in this list instead of reaching the default handler;
        // the finally block resets the plugins so other tests keep the default.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            tap(open("1"), "设防状态");
            close();
            // The server still handles the request after the screen is gone; the sleep and idle
            // that follow give its answer time to arrive and run any main-thread work it posts.
            until(() -> "0".equals(field("1", "isfortify")));
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // An empty list prints as "[]"; comparing as text puts any caught error into the
            // failure message.
            assertEquals("[]", crashes.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    // 设备更名 renames the device with the typed name; an empty one is refused.
    @Test
    public void renames() throws Exception {
        AllFunctionActivity a = open("1");
        tap(a, "设备更名");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapped once with the input still empty, to see the refusal before a name is typed.
        dialog.findViewById(R.id.edit_dialog_positive).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_dialog_input)).setText("车库门");
        dialog.findViewById(R.id.edit_dialog_positive).performClick();
        until(() -> "车库门".equals(field("1", "name")));
    }

    // A confirmed 一键解绑 frees the device.
    @Test
    public void unbinds() throws Exception {
        AllFunctionActivity a = open("1");
        tap(a, "一键解绑");
        // submit is the confirm button of the dialog that 一键解绑 opens; after the success toast, the
        // device's uid column reads empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        until(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", field("1", "uid"));
    }
}
