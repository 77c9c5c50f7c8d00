/*
 * Shared helpers for the UI tests. waitFor polls a condition while running the main looper. login
 * types an account into a new login screen and returns the intent that screen starts. main opens
 * MainActivity with that intent.
 */
package anative.yanyu.com.community.ui.main;

import static android.Manifest.permission.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.login.login.LoginFragment;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Logs in on the login page as a user does (password 123456) and opens the main screen that starts. */
public final class Session {
    private Session() {
    }

    /**
     * Checks the condition, then sleeps 50 ms and runs queued main-thread tasks, up to 100 times
     * (about five seconds). It returns silently either way, so callers assert afterwards.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling runs the tasks other threads posted to the main looper, which is how
            // asynchronous answers reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen's intent, which the login starts. */
    public static Intent login(String name) throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,
                READ_PHONE_STATE, RECORD_AUDIO, WRITE_CONTACTS, READ_CONTACTS, FOREGROUND_SERVICE, CALL_PHONE, CAMERA);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        View page = null;
        for (Fragment f : login.getFragmentManager().getFragments()) {
            page = f instanceof LoginFragment ? f.getView() : page;
        }
        ((TextView) page.findViewById(R.id.edit_name)).setText(name);
        ((TextView) page.findViewById(R.id.edit_pwd)).setText("123456");
        page.findViewById(R.id.bt_login).performClick();
        // If the login is refused, the screen never finishes and the call below returns null.
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The class of the screen the activity started last. */
    public static String next(Activity from) {
        // Takes the intent off the activity's started queue, so a second call sees the next one;
        // it throws if nothing was started.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    public static MainActivity main(String name) throws InterruptedException {
        return Robolectric.buildActivity(MainActivity.class, login(name)).setup().get();
    }
}
