package anative.yanyu.com.community.ui.guide;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.MainActivity;

import com.cqyanyu.mvpframework.X;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class GuideActivity2Test {
    @Rule
    public ServerRule server = new ServerRule();

    // A new user sees the countdown, and when it ends the splash opens the login screen and finishes.
    @Test
    public void newUserWaitsOutCountdownToLogin() {
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        TextView countDown = splash.findViewById(R.id.tv_count_down);
        assertTrue(countDown.getText().toString().endsWith(" 跳过"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Tapping the countdown skips the wait.
    @Test
    public void tappingCountdownSkipsToLogin() {
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        splash.findViewById(R.id.tv_count_down).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A user who logged in before: id, name and password stored, and the auto-login switch as given. */
    private static void storeUser(String password, boolean autoLogin) {
        X.prefer().setString(MyContext.User_id, "1");
        X.prefer().setString(MyContext.UserName2, "13800138000");
        X.prefer().setString(MyContext.Passwoord2, password);
        X.prefer().setBoolean(MyContext.isAutoLogin, autoLogin);
    }

    /** The splash of a stored user, its countdown run out. */
    private static GuideActivity2 splashOfStoredUser(String password, boolean autoLogin) {
        storeUser(password, autoLogin);
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    // With auto-login on, the splash logs the stored user in by itself and opens MainActivity.
    @Test
    public void autoLoginOpensMain() throws InterruptedException {
        GuideActivity2 splash = splashOfStoredUser("123456", true);
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("name"));
        assertEquals("123456", next.getStringExtra("psw"));
        // The second stored copy of the password, which nothing reads, is not kept in plain text.
        assertEquals("", X.prefer().getString(MyContext.Passwoord));
    }

    // When the server refuses the stored password (changed since), the splash opens the login screen.
    @Test
    public void refusedStoredPasswordOpensLogin() throws InterruptedException {
        GuideActivity2 splash = splashOfStoredUser("654321", true);
        waitFor(splash::isFinishing);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // Tapping 跳过 during the auto-login stops the countdown, so the user is logged in and MainActivity opened once.
    @Test
    public void skipDuringAutoLoginOpensMainOnce() throws InterruptedException {
        storeUser("123456", true);
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        splash.findViewById(R.id.tv_count_down).performClick();
        waitFor(splash::isFinishing);
        Intent first = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), first.getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // The lock login's answer that comes after the splash was closed opens nothing.
    @Test
    public void lockLoginAnswerAfterSplashClosedOpensNothing() {
        storeUser("123456", true);
        ActivityController<GuideActivity2> controller = Robolectric.buildActivity(GuideActivity2.class).setup();
        GuideActivity2 splash = controller.get();
        splash.success();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    // With auto-login off, the splash opens the login screen.
    @Test
    public void autoLoginOffOpensLogin() {
        GuideActivity2 splash = splashOfStoredUser("123456", false);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
