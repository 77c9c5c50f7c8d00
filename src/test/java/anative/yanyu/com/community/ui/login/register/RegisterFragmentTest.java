package anative.yanyu.com.community.ui.login.register;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest {
    private static final String PHONE = "13900139000";

    @Rule
    public ServerRule server = new ServerRule();

    /** The login page's tab (0 login, 1 register) as the pager holds it. */
    private static View tab(LoginActivity login, int position) {
        return login.getFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + position).getView();
    }

    private static void type(View page, int id, String text) {
        ((TextView) page.findViewById(id)).setText(text);
    }

    /** Waits for the activity to start MainActivity, and returns that intent (or null). */
    private static Intent mainStarted(Activity activity) throws InterruptedException {
        Intent[] main = new Intent[1];
        waitFor(() -> {
            for (Intent i; main[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(MainActivity.class.getName())) {
                    main[0] = i;
                }
            }
            return main[0] != null;
        });
        return main[0];
    }

    private String askCode(View register, String phone) throws InterruptedException {
        type(register, R.id.edit_name, phone);
        register.findViewById(R.id.bt_vcode).performClick();
        // The countdown starts before the request goes out, so wait for the server's code as well.
        waitFor(() -> server.server.sentCode(phone) != null && !register.findViewById(R.id.bt_vcode).isEnabled());
        return server.server.sentCode(phone);
    }

    // A 10-digit phone is refused; an 11-digit one gets a code and the button counts down.
    @Test
    public void elevenDigitPhoneGetsCode() throws InterruptedException {
        View register = tab(Robolectric.buildActivity(LoginActivity.class).setup().get(), 1);
        type(register, R.id.edit_name, "1390013900");
        register.findViewById(R.id.bt_vcode).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.server.sentCode("1390013900"));

        assertNotNull(askCode(register, PHONE));
        assertFalse(register.findViewById(R.id.bt_vcode).isEnabled());
    }

    // Registering with the code creates the account, which then logs in on the login page and opens MainActivity.
    @Test
    public void registeredAccountLogsIn() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View register = tab(login, 1);
        String code = askCode(register, PHONE);
        type(register, R.id.edit_pwd, "abc123");
        type(register, R.id.edit_code, code);
        register.findViewById(R.id.bt_login).performClick();
        // The lock account is made and logged in too; its event makes the login page open MainActivity.
        assertNotNull(mainStarted(login));

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View page = tab(again, 0);
        type(page, R.id.edit_name, PHONE);
        type(page, R.id.edit_pwd, "abc123");
        page.findViewById(R.id.bt_login).performClick();
        Intent main = mainStarted(again);
        assertNotNull(main);
        assertEquals(PHONE, main.getStringExtra("name"));
    }

    // A wrong code shows the server's message.
    @Test
    public void wrongCodeShowsServerMessage() throws InterruptedException {
        View register = tab(Robolectric.buildActivity(LoginActivity.class).setup().get(), 1);
        String code = askCode(register, PHONE);
        type(register, R.id.edit_pwd, "abc123");
        type(register, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }
}
