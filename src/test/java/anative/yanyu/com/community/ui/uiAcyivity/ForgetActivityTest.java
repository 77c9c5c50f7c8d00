/*
 * Drives the forgot-password flow end to end under Robolectric against the server that ServerRule
 * provides. The flow requests a code, logs in with it, sets a new password on
 * ChangePaswordActivity, and then asks the server directly, through Api, which password it now
 * accepts. The other two tests cover a rejected code and follow the login page's links down to the
 * privacy page bundled as an asset. Replies arrive off the main thread, so each wait sleeps 50 ms
 * and idles the main looper, for at most 100 rounds (about five seconds).
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.login.login.PrivacyActivity;

import com.cqyanyu.mvpframework.http.BaseApi;

import java.io.InputStream;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    /**
     * The account both flows act on; after the first test, its old password 123456 is expected to
     * be refused.
     */
    private static final String PHONE = "13800138000";

    @Rule
    public ServerRule server = new ServerRule();

    /** The server's stateCode for a password login of the seeded account. */
    private static int loginCode(String password) {
        // Calls login2 synchronously with blockingFirst on the test thread, bypassing every
        // screen; the assertions below treat 200 as accepted and 500 as refused.
        return BaseApi.createApi(Api.class).login2(PHONE, password, "android", "1.0", "0", "test").blockingFirst().getStateCode();
    }

    /**
     * Returns the next activity the given one started, or null after about five seconds; a null
     * makes callers fail at getComponent.
     */
    private static Intent waitForStart(android.app.Activity a) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            // Callbacks posted to the main looper from network threads run only when it is idled,
            // so each round must idle before checking.
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(a).getNextStartedActivity();
        }
        return next;
    }

    // A reset code for the phone, logging in with it opens ChangePaswordActivity, and the new
    // password set there replaces the old one on the server.
    @Test
    public void resetCodeLoginSetsNewPassword() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_phone)).setText(PHONE);
        // The request is taken to have gone out once bt_vcode turns disabled, so the loop waits
        // for that rather than for a fixed time.
        forget.findViewById(R.id.bt_vcode).performClick();
        for (int i = 0; i < 100 && forget.findViewById(R.id.bt_vcode).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(forget.findViewById(R.id.bt_vcode).isEnabled());
        // The server records the code it sent to the phone; it is null if no request arrived.
        String code = server.server.sentCode(PHONE);
        assertNotNull(code);

        ((EditText) forget.findViewById(R.id.edit_code)).setText(code);
        forget.findViewById(R.id.bt_login).performClick();
        Intent next = waitForStart(forget);
        assertEquals(ChangePaswordActivity.class.getName(), next.getComponent().getClassName());
        // Type "0" marks a reset reached through a code login; the profile's password editor is
        // opened with "1".
        assertEquals("0", next.getStringExtra("type"));
        assertTrue(forget.isFinishing());

        // Building from the intent ForgetActivity sent gives the new screen the same extras,
        // including the type.
        ChangePaswordActivity change = Robolectric.buildActivity(ChangePaswordActivity.class, next).setup().get();
        ((EditText) change.findViewById(R.id.text_name)).setText("654321");
        change.findViewById(R.id.bt_login).performClick();
        // Finishing is the only sign of a completed save that the screen gives, so the test polls
        // for it.
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(change.isFinishing());
        // After the change, the new password must log in and the old one must be refused.
        assertEquals(200, loginCode("654321"));
        assertEquals(500, loginCode("123456"));
    }

    // A wrong code shows the server's message and stays on the page.
    @Test
    public void wrongCodeShowsServerMessage() throws Exception {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        ((EditText) forget.findViewById(R.id.ed_phone)).setText(PHONE);
        ((EditText) forget.findViewById(R.id.edit_code)).setText("000000");
        forget.findViewById(R.id.bt_login).performClick();
        // getTextOfLatestToast stays null until a toast is shown, so this waits for the server's
        // answer to the wrong code.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
    }

    // 忘记密码 on the login page opens ForgetActivity; the privacy link opens PrivacyActivity, which loads
    // the privacy page shipped in the app.
    @Test
    public void loginPageLinksOpenForgetAndPrivacy() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        // startActivity is recorded synchronously, so no polling is needed for these links.
        assertEquals(ForgetActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        login.findViewById(R.id.tv_Privacy).performClick();
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyActivity page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.web_privacy)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy.html", url);
        // Strips the asset URL prefix to leave the asset path; the \A delimiter makes next()
        // return the whole file in one piece.
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>隐私政策</h1>"));
        }
    }
}
