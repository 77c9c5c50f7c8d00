/*
 * Checks the account profile screens against the test server: showing the profile, opening its
 * editors, replacing the avatar with a picked image, logging out, and saving a nickname and a
 * signature. Each test first logs the account NAME in with Session.login, then builds a screen.
 * Results are checked in two places: on the server, through a column of the user row whose name is
 * NAME, and locally, through X.prefer and X.user. Waits go through Session.waitFor. Screens
 * launched in turn are read back with Session.next or with the shadow's getNextStartedActivity.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.guide.GuideActivity2;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.MainActivity;
import anative.yanyu.com.community.ui.main.Session;

import com.cqyanyu.mvpframework.X;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.service.DoorService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Login name of the seeded account; the profile also shows it as the mobile number.
     */
    private static final String NAME = "13600136083";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Login must come before setupActivity so that the screen's create and resume already see the
     * logged-in account.
     */
    private <T extends Activity> T open(Class<T> screen) throws Exception {
        Session.login(NAME);
        return Robolectric.setupActivity(screen);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types the text and taps the title bar's 保存 (menu item 2); waits for the screen to close. */
    private static void save(Activity screen, int field, String text) throws Exception {
        ((EditText) screen.findViewById(field)).setText(text);
        // Idles so that work posted by the text change has run before the save action fires.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(2, 0);
        // A finished screen is the signal that the save completed.
        Session.waitFor(screen::isFinishing);
    }

    /**
     * Reads one column of the server's user row whose name is NAME.
     */
    private Object field(String name) {
        return server.server.field("user", "name", NAME, name);
    }

    // The profile shows the account and opens the nickname, signature and password editors.
    @Test
    public void profileShowsAccountAndOpensEditors() throws Exception {
        PersonMsgActivity person = open(PersonMsgActivity.class);
        assertEquals("李四 天天开心 " + NAME, text(person, R.id.tv_person_name) + " "
                + text(person, R.id.tv_person_sign) + " " + text(person, R.id.tv_person_mobile));
        // All three editors are launched before any intent is read back.
        person.findViewById(R.id.ll_person_name).performClick();
        person.findViewById(R.id.ll_person_sign).performClick();
        person.findViewById(R.id.ll_person_password).performClick();
        // The shadow returns started intents newest first, so the password editor (type "1") comes
        // out first, then the signature editor, then the nickname editor.
        assertEquals("1", shadowOf(person).getNextStartedActivity().getStringExtra("type"));
        assertEquals(SignActivity.class.getName(), Session.next(person));
        assertEquals(ChangeNameActivity.class.getName(), Session.next(person));
    }

    // A picture picked from the gallery becomes the account's avatar, which the 我的 page then shows.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadsPickedAvatar() throws Exception {
        ComponentName gallery = new ComponentName("test.gallery", "test.gallery.Pick");
        IntentFilter pick = new IntentFilter(Intent.ACTION_PICK, "image/*");
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        // MainActivity is kept as a controller so that it can be paused and resumed later, after
        // the upload.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Session.login(NAME)).setup();
        PersonMsgActivity person = Robolectric.setupActivity(PersonMsgActivity.class);
        ShadowPackageManager pm = shadowOf(person.getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        pm.addIntentFilterForActivity(gallery, pick);
        // Under NATIVE graphics mode, compress and getPixel work on real pixels; the picked file
        // is a 400x200 solid red PNG.
        File png = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap picked = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
            picked.eraseColor(Color.RED);
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        person.findViewById(R.id.ll_person_head).performClick();
        // Delivers RESULT_OK with the file URI to the intent the head click started, as if a
        // picture had been picked in the gallery.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        Session.waitFor(() -> "头像已更新".equals(ShadowToast.getTextOfLatestToast()));
        // The server stores the avatar under upload/head/ as 83- followed by word characters and
        // .jpg.
        assertTrue(String.valueOf(field("headUrl")).matches("upload/head/83-\\w+\\.jpg"));
        // Cycling pause and resume gives the 我的 page a chance to reload the account before its
        // head image is inspected.
        ImageView head = main.pause().resume().get().findViewById(R.id.iv_head);
        // The stored picture is a .jpg, so its colour need not come back exactly; the check
        // accepts red above 240 and green below 16.
        Session.waitFor(() -> Color.red(centre(head)) > 240 && Color.green(centre(head)) < 16);
        assertTrue(Color.red(centre(head)) > 240 && Color.green(centre(head)) < 16);
    }

    /**
     * Samples the middle pixel of the image the view shows; anything other than a BitmapDrawable
     * throws ClassCastException here.
     */
    private static int centre(ImageView view) {
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    // 退出登录 ends the session in the lock cloud and as Constant does (lock token gone, DoorService
    // stopped), clears the user and the user id, and the splash opens the login screen.
    @Test
    public void logsOut() throws Exception {
        PersonMsgActivity person = open(PersonMsgActivity.class);
        // The lock token arrives asynchronously after login; both values are saved before logout
        // clears them.
        Session.waitFor(() -> !Constant.getToken().isEmpty());
        String lockUser = Constant.getUser().getId();
        String lockToken = Constant.getToken();
        person.findViewById(R.id.bt_logout).performClick();
        Session.waitFor(person::isFinishing);
        // Concatenating the two values checks in one assertion that the user id and the lock token
        // are both empty.
        assertEquals("", X.prefer().getString(MyContext.User_id) + Constant.getToken());
        assertNull(X.user().getUserInfo());
        assertEquals(DoorService.class.getName(), shadowOf(person.getApplication()).getNextStoppedService().getComponent().getClassName());
        // The splash is built from the intent that logout started; idling four seconds of looper
        // time lets its delayed step run.
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class, shadowOf(person).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), Session.next(splash));
        // A one-element array lets the callback pass the result code out of the anonymous class; 0
        // means no reply yet.
        int[] cloud = new int[1];
        // Queries the device list with the token from before logout; the test expects the cloud to
        // answer 301 once that session has ended.
        HttpManager.getInstance(person).getDeviceList(lockUser, lockToken, new HttpDataCallBackAdapter<ResponseDeviceListBean>() {
            @Override
            public void httpDateCallback(ResponseDeviceListBean bean) {
                cloud[0] = bean.getResponse().getCode();
            }
        });
        Session.waitFor(() -> cloud[0] != 0);
        assertEquals(301, cloud[0]);
    }

    // The nickname editor saves the nickname on the server and locally, and only the nickname.
    @Test
    public void changesNickname() throws Exception {
        save(open(ChangeNameActivity.class), R.id.editname, "王五");
        // Joining both columns checks that the signature kept its seeded value.
        assertEquals("王五 天天开心", field("nickName") + " " + field("sign"));
        assertEquals("王五", X.prefer().getString(MyContext.NickName));
    }

    // The signature editor starts from the stored signature and saves the new one, and only that.
    @Test
    public void changesSignature() throws Exception {
        SignActivity sign = open(SignActivity.class);
        // The editor is filled from the stored signature before any typing.
        assertEquals("天天开心", text(sign, R.id.edit_sign));
        save(sign, R.id.edit_sign, "早睡早起");
        assertEquals("李四 早睡早起", field("nickName") + " " + field("sign"));
        assertEquals("早睡早起", X.prefer().getString(MyContext.sigName));
    }
}
