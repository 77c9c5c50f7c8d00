package anative.yanyu.com.community.ui.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivity2Test {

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
}
