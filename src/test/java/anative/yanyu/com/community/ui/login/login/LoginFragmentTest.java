/*
 * Tests the login page inside LoginActivity, with ServerRule applied around each test. The type
 * helper opens a new screen, grants the permissions the page lists, fills in name and password and
 * clicks login. It leaves the activity and the page's view in fields the tests read afterwards.
 * Accepted and refused logins are awaited with Session.waitFor because their answers arrive
 * asynchronously, while the input checks are asserted at once. The last test takes the activity to
 * destroyed and checks the page is no longer an EventBus subscriber.
 */
package anative.yanyu.com.community.ui.login.login;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.login.LoginActivity;
import anative.yanyu.com.community.ui.main.MainActivity;

import com.cqyanyu.mvpframework.X;
import com.norvatra.Constant;
import com.norvatra.service.DoorService;


import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by type and null until it has run, so a test must call type before reading these.
     */
    private LoginActivity login;
    private View page;

    /** Opens the login screen and types the name and password on its login page. */
    private void type(String name, String password) {
        // A LoginFragment is made here only to read its permissions list; they are granted before
        // the activity is built, so the page's permission checks see them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(new LoginFragment().permissions);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Keeps the view of the last LoginFragment found; if there is none, page keeps its old
        // value and the lookups below fail on null.
        for (Fragment f : login.getFragmentManager().getFragments()) {
            if (f instanceof LoginFragment) {
                page = f.getView();
            }
        }
        ((TextView) page.findViewById(R.id.edit_name)).setText(name);
        ((TextView) page.findViewById(R.id.edit_pwd)).setText(password);
        page.findViewById(R.id.bt_login).performClick();
    }

    // The seeded account logs in: user data stored, lock account made and logged in,
    // DoorService started, MainActivity opened with the name and password.
    @Test
    public void seededAccountLogsInAndOpensMain() throws Exception {
        type("13800138000", "123456");
        // Waits up to about five seconds for the screen to finish. waitFor returns silently on
        // timeout, so a login that never goes through shows up as failures in the asserts below.
        waitFor(() -> login.isFinishing());

        assertEquals("1", X.prefer().getString(MyContext.User_id));
        assertEquals("张三", X.prefer().getString(MyContext.NickName));
        assertEquals("13800138000", X.prefer().getString(MyContext.UserName2));
        assertEquals("123456", X.prefer().getString(MyContext.Passwoord2));
        // The lock account's name is the typed name with an mr_ prefix.
        assertEquals("mr_13800138000", Constant.getUser().getName());
        assertFalse(Constant.getUser().getId().isEmpty());
        assertFalse(Constant.getToken().isEmpty());

        Application app = RuntimeEnvironment.getApplication();
        // The service is started on the application and the main screen on the login activity, so
        // each is read from its own shadow.
        assertEquals(DoorService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13800138000", main.getStringExtra("name"));
        assertEquals("123456", main.getStringExtra("psw"));
    }

    // A wrong password shows the server's message and the login screen stays.
    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        type("13800138000", "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // An empty User_id shows the refused login stored no user data.
        assertTrue(X.prefer().getString(MyContext.User_id).isEmpty());
    }

    // The input checks stop an empty name and a 5-character password before any request.
    @Test
    public void inputChecks() {
        // No waiting is needed: the checks run on the click itself, so the toast is already there.
        type("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        ((TextView) page.findViewById(R.id.edit_name)).setText("13800138000");
        ((TextView) page.findViewById(R.id.edit_pwd)).setText("12345");
        page.findViewById(R.id.bt_login).performClick();
        assertEquals("密码不能小于6位火大于20位", ShadowToast.getTextOfLatestToast());
        // The button stays enabled after refused input, so the user can correct it and press
        // again.
        assertTrue(page.findViewById(R.id.bt_login).isEnabled());
    }

    // A closed login screen's page no longer listens for the lock login's event.
    @Test
    public void closedLoginPageStopsListening() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Fragment loginPage = null;
        for (Fragment f : controller.get().getFragmentManager().getFragments()) {
            loginPage = f instanceof LoginFragment ? f : loginPage;
        }
        // Drives the activity to destroyed so its page goes through teardown before the EventBus
        // check.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(loginPage));
    }
}
