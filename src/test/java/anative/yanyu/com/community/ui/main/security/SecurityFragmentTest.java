/*
 * Robolectric tests that drive the home page of the main screen against the server that
 * `ServerRule` provides. Each test first calls `openHome`, which logs the seeded account in
 * through the login page and builds `MainActivity` from the intent that login starts. It then
 * keeps the screen's controller, the `SecurityFragment` view and its adapter in fields, so `row`
 * and the assertions only work after that call. The adapter holds groups that the tests index as 0
 * for the banner, 1 for devices and 2 for locks, and adapter positions run through them in that
 * order.
 */
package anative.yanyu.com.community.ui.main.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.allFunction.AllFunctionActivity;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.login.login.LoginFragment;
import anative.yanyu.com.community.ui.main.MainActivity;
import anative.yanyu.com.community.ui.openQRCode.OpenQRCodeActivity;
import anative.yanyu.com.community.ui.shake.ShakeActivity;
import anative.yanyu.com.community.ui.uiAcyivity.OpenDorActivity;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.norvatra.HttpDataCallBackAdapter;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.norvatra.Constant;
import com.norvatra.activity.AddLockActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class SecurityFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<MainActivity> home;
    private MainActivity main;
    private View page;
    private XRecyclerViewAdapter adapter;

    /**
     * Polls up to 100 rounds, about 5 s of wall time. Each round sleeps for real so background
     * requests can progress, then advances the main looper 20 ms so the callbacks they posted run.
     * The last assert fails the test if the condition never became true.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Logs the seeded account in on the login page, opens the main screen it starts and waits for the home page's devices. */
    private void openHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, so the screens reach their loads
        // without stopping at a permission prompt.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        // `setup` runs create, start and resume, so the login fragment's views exist before they
        // are filled in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (Fragment f : login.getFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                ((TextView) f.getView().findViewById(R.id.edit_name)).setText("13800138000");
                ((TextView) f.getView().findViewById(R.id.edit_pwd)).setText("123456");
                // The click sends the login request; the activity only finishes once it succeeds,
                // which is what the next wait relies on.
                f.getView().findViewById(R.id.bt_login).performClick();
            }
        }
        waitFor(login::isFinishing);
        // Builds the main screen from the exact intent that login started, so it gets whatever
        // extras login put on it.
        home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        main = home.get();
        // Runs the posted work so the fragments are attached before the loop looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f instanceof SecurityFragment) {
                // If no `SecurityFragment` is attached, `page` stays null and the adapter lookup
                // below throws.
                page = f.getView();
            }
        }
        adapter = ((XRecyclerView) page.findViewById(R.id.xRecyclerView)).getAdapter();
        // Two entries in group 1 are the seeded account's two devices; until they arrive the rows
        // cannot be laid out.
        waitFor(() -> adapter.getData(1).size() == 2);
    }

    /** The row at the adapter position, laid out. */
    private View row(int position) {
        // Measures and lays the list out at a fixed, tall size because the recycler creates view
        // holders only for laid-out positions. Without layout, `findViewHolderForAdapterPosition`
        // returns null.
        RecyclerView rv = ((XRecyclerView) page.findViewById(R.id.xRecyclerView)).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    // The home page shows the banner of the account's community, its picture as the server serves it, and the
    // account's devices by name.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homeShowsBannerAndDevices() throws Exception {
        openHome();
        assertEquals(1, adapter.getData(0).size());
        ViewGroup banner = page.findViewById(R.id.vp_banner);
        waitFor(() -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
        Bitmap picture = ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap();
        // `GraphicsMode` `NATIVE` makes the decoded bitmap carry real pixels, so the centre pixel
        // can be compared with the opaque blue value.
        assertEquals(0xFF1E90FF, picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2)); // its blue disc
        List<DeviceBean> devices = adapter.getData(1);
        assertEquals("1栋单元门", devices.get(0).getName());
        // Position 2 is the second device: the banner sits at 0 and the first device at 1.
        assertEquals("3栋入户门", ((TextView) row(2).findViewById(R.id.tv_title)).getText().toString());
        // The add button stays hidden while the account has devices.
        assertEquals(View.GONE, page.findViewById(R.id.bt_add).getVisibility());
    }

    // The account's locks in the lock cloud are not loaded with the page; a refresh adds them.
    @Test
    public void refreshAddsLocks() throws Exception {
        openHome();
        HttpManager.lockOnline("JWL0001", "1234"); // the lock joined the network with its pairing code
        // The empty callback adapter ignores the answer; the bind is only there to change the lock
        // cloud's state.
        HttpManager.getInstance(main).bindDevice(Constant.getUser().getId(), Constant.getToken(), "JWL0001", "1234",
                "HomeWiFi", "1.0", "大门锁", new HttpDataCallBackAdapter<>());
        // The page does not reload by itself, so the lock group is still empty before the refresh.
        assertEquals(0, adapter.getData(2).size());
        page.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> adapter.getData(2).size() == 1);
        // Position 3 is the lock row, after the banner and the two devices.
        assertEquals("大门锁", ((TextView) row(3).findViewById(R.id.tv_lock_name)).getText().toString());
        assertTrue(!main.isFinishing());
    }

    // A device unbound elsewhere leaves the list at the next refresh, the last one too; the add button
    // shows then, but not while a lock is listed.
    @Test
    public void refreshDropsUnboundDevices() throws Exception {
        openHome();
        // the lock that refreshAddsLocks binds stays in the lock cloud's memory
        HttpManager.getInstance(main).deleteDevice(Constant.getUser().getId(), Constant.getToken(), "JWL0001", new HttpDataCallBackAdapter<>());
        Api api = BaseApi.createApi(Api.class);
        // `blockingFirst` waits for each answer, so both devices are unbound before the refresh is
        // clicked.
        api.initializeDevice("1").blockingFirst();
        api.initializeDevice("2").blockingFirst();
        page.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> adapter.getData(1).isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.bt_add).getVisibility());
        // Devices stay empty from here on, so hiding the button again can only come from the lock.
        HttpManager.lockOnline("JWL0001", "1234");
        HttpManager.getInstance(main).bindDevice(Constant.getUser().getId(), Constant.getToken(), "JWL0001", "1234",
                "HomeWiFi", "1.0", "大门锁", new HttpDataCallBackAdapter<>());
        page.findViewById(R.id.iv_refresh).performClick();
        waitFor(() -> adapter.getData(2).size() == 1);
        assertEquals(View.GONE, page.findViewById(R.id.bt_add).getVisibility());
    }

    // The lock list that comes after the main screen is closed is dropped, not a crash.
    @Test
    public void lockAnswerAfterClose() throws Exception {
        openHome();
        page.findViewById(R.id.iv_refresh).performClick();
        // Destroys the screen while the refresh answer may still be pending. The idle then
        // delivers it, and the test passes if nothing throws.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The add button's sheet opens the standard device's activation or the lock's setup.
    @Test
    public void addSheetOpensActivationOrLockSetup() throws Exception {
        openHome();
        Class<?>[] expected = {OpenDorActivity.class, AddLockActivity.class};
        for (int i = 0; i < 2; i++) {
            // Each round opens a fresh sheet and reads the latest dialog, so item `i` is clicked
            // on a new sheet.
            page.findViewById(R.id.iv_add).performClick();
            ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.sheet_items);
            items.getChildAt(i).performClick();
            // `getNextStartedActivity` consumes the intent, so the next round sees only its own
            // start.
            assertEquals(expected[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // A device row's panel opens the door through the server, and opens the QR, shake and all-functions screens for that device.
    @Test
    public void deviceRowActions() throws Exception {
        openHome();
        View row = row(1);
        // Tapping the title expands the row's bottom panel, which holds the action buttons.
        row.findViewById(R.id.tv_title).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_bottom).getVisibility());
        row.findViewById(R.id.item_tv_remote_open_door).performClick();
        waitFor(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));

        // `buttons` and `screens` pair up by index.
        int[] buttons = {R.id.item_tv_qrcode, R.id.item_tv_shake, R.id.tv_all};
        Class<?>[] screens = {OpenQRCodeActivity.class, ShakeActivity.class, AllFunctionActivity.class};
        for (int i = 0; i < 3; i++) {
            row.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Each started screen gets the `DeviceBean` of the tapped row, the account's first
            // device with id "1".
            assertEquals("1", ((DeviceBean) next.getSerializableExtra("DeviceBean")).getId());
        }
    }
}
