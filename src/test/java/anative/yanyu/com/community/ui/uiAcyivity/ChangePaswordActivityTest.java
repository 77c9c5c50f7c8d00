/*
 * Robolectric tests of the change-password screen against the `ServerRule` server. `loginCode`
 * logs in through the app's own API, so its state code shows which password the server accepts:
 * 200 for accepted, 500 for refused, as the asserts expect. `open` logs in with the seeded
 * password before building the screen, then the tests check the stored password after submitting.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;

import com.cqyanyu.mvpframework.http.BaseApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ChangePaswordActivityTest {
    private static final String PHONE = "13800138000";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * `blockingFirst` waits for the server's answer and returns its state code.
     */
    private static int loginCode(String password) {
        return BaseApi.createApi(Api.class).login2(PHONE, password, "android", "1.0", "0", "test").blockingFirst().getStateCode();
    }

    /** The page as the "my" page's 修改密码 opens it, for a logged-in user. */
    private static ChangePaswordActivity open() {
        // Fails at once if the seeded password is not accepted, and leaves the session logged in
        // for the screen's request.
        assertEquals(200, loginCode("123456"));
        // Passes type "1" so the screen starts as the "my" page opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePaswordActivity.class).putExtra("type", "1");
        return Robolectric.buildActivity(ChangePaswordActivity.class, intent).setup().get();
    }

    // The logged-in user types the new password twice, as the hints ask; the server stores it and the page closes.
    @Test
    public void setsNewPassword() throws Exception {
        ChangePaswordActivity change = open();
        assertEquals("请输入新密码 请再次输入新密码", ((EditText) change.findViewById(R.id.ed_pwd)).getHint() + " "
                + ((EditText) change.findViewById(R.id.text_name)).getHint());
        ((EditText) change.findViewById(R.id.ed_pwd)).setText("abcdef");
        ((EditText) change.findViewById(R.id.text_name)).setText("abcdef");
        change.findViewById(R.id.bt_login).performClick();
        // Waits up to 100 rounds of 50 ms for the screen to close after the server's answer,
        // running posted callbacks each round.
        for (int i = 0; i < 100 && !change.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(change.isFinishing());
        assertEquals(200, loginCode("abcdef"));
        // The old password is refused afterwards, which shows the change was actually stored and
        // not just accepted.
        assertEquals(500, loginCode("123456"));
    }

    // Two different entries show "两次输入不相同" and change nothing.
    @Test
    public void differentEntriesAreRefused() {
        ChangePaswordActivity change = open();
        ((EditText) change.findViewById(R.id.ed_pwd)).setText("abcdef");
        ((EditText) change.findViewById(R.id.text_name)).setText("abcdeg");
        change.findViewById(R.id.bt_login).performClick();
        // Runs the posted work so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入不相同", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // The seeded password still logs in, so no request changed it.
        assertEquals(200, loginCode("123456"));
    }
}
