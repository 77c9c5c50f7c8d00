package anative.yanyu.com.community.ui.login;

import static anative.yanyu.com.community.ui.main.Session.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.ui.main.MainActivity;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.norvatra.Constant;
import com.norvatra.utils.LoadingDialog;
import com.norvatra.utils.LockUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class GetCodeActivityTest {
    private static final String PHONE = "13800138000";

    @Rule
    public ServerRule server = new ServerRule();

    /** The screen as the login page starts it. */
    private static ActivityController<GetCodeActivity> open() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), GetCodeActivity.class)
                .putExtra("phone", PHONE).putExtra("imei", "x").putExtra("pwd", "123456");
        return Robolectric.buildActivity(GetCodeActivity.class, start).setup();
    }

    /** Opens the screen, types the code and taps 确定; a finishing screen is destroyed, as on a phone. */
    private static GetCodeActivity confirm(String code) {
        ActivityController<GetCodeActivity> controller = open();
        GetCodeActivity screen = controller.get();
        ((TextView) screen.findViewById(R.id.ed_code)).setText(code);
        screen.findViewById(R.id.btn_y).performClick();
        if (screen.isFinishing()) {
            controller.pause().stop().destroy();
        }
        return screen;
    }

    // With its lock account made (as a first login does), the code login stores the user, logs in to the lock server and opens MainActivity.
    @Test
    public void codeLoginOpensMain() throws InterruptedException {
        LockUtil.register(RuntimeEnvironment.getApplication(), PHONE);
        shadowOf(Looper.getMainLooper()).idle();
        BaseApi.createApi(Api.class).sendCode(PHONE, "2", PHONE).blockingFirst();

        GetCodeActivity screen = confirm(server.server.sentCode(PHONE));
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertNotNull(main[0]);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        assertEquals("1", X.prefer().getString(MyContext.User_id));
        assertNotNull(Constant.getUserBean());
        assertNull(server.server.sentCode(PHONE));
    }

    // A wrong code shows the server's message and the screen stays for another try.
    @Test
    public void wrongCodeShowsServerMessage() throws InterruptedException {
        BaseApi.createApi(Api.class).sendCode(PHONE, "2", PHONE).blockingFirst();
        String wrong = "000000".equals(server.server.sentCode(PHONE)) ? "111111" : "000000";

        GetCodeActivity screen = confirm(wrong);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    // The user leaves the screen while the lock server logs in; its answer then opens nothing.
    @Test
    public void lockAnswerAfterScreenClosedOpensNothing() throws InterruptedException {
        BaseApi.createApi(Api.class).sendCode(PHONE, "2", PHONE).blockingFirst();
        ActivityController<GetCodeActivity> controller = open();
        GetCodeActivity screen = controller.get();
        ((TextView) screen.findViewById(R.id.ed_code)).setText(server.server.sentCode(PHONE));
        screen.findViewById(R.id.btn_y).performClick();
        // Runs the main thread's tasks one by one until the server's answer has started the lock login.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof LoadingDialog); i++) {
            Thread.sleep(50);
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
