package anative.yanyu.com.community.ui.guide;

import static org.junit.Assert.assertEquals;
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

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class GuideActivity2Test {
    @Rule
    public ServerRule server = new ServerRule();

    // J11: a new user sees the countdown, and when it ends the splash opens the login screen and finishes.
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

    // J11: tapping the countdown skips the wait.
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
    private static GuideActivity2 splashOfStoredUser(boolean autoLogin) {
        X.prefer().setString(MyContext.User_id, "1");
        X.prefer().setString(MyContext.UserName2, "13800138000");
        X.prefer().setString(MyContext.Passwoord2, "123456");
        X.prefer().setBoolean(MyContext.isAutoLogin, autoLogin);
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        return splash;
    }

    // J12: with auto-login on, the splash logs the stored user in by itself and opens MainActivity.
    @Test
    public void autoLoginOpensMain() throws InterruptedException {
        GuideActivity2 splash = splashOfStoredUser(true);
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800138000", next.getStringExtra("name"));
        assertEquals("123456", next.getStringExtra("psw"));
    }

    // J12: with auto-login off, the splash opens the login screen.
    @Test
    public void autoLoginOffOpensLogin() {
        GuideActivity2 splash = splashOfStoredUser(false);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
