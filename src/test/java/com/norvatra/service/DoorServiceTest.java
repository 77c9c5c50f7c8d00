/*
 * Robolectric tests drive the app's lock-call and expired-session handling through its real entry
 * points: a JPush notification broadcast or PushReceiver directly, then DoorService built from the
 * intent that the receiver started, and Constant.isTokenOut. All the tests share the Robolectric
 * application, whose shadow records started and stopped services and activities, so each check
 * reads those queues in the order the code under test filled them. The main looper is idled after
 * each step because broadcasts and posted work wait on it.
 */
package com.norvatra.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.guide.GuideActivity2;
import anative.yanyu.com.community.ui.login.LoginActivity;

import cn.jpush.android.api.JPushInterface;

import com.cqyanyu.mvpframework.X;
import com.jwl.android.jwlandroidlib.ResponseBean.Response;
import com.norvatra.Constant;
import com.norvatra.activity.MainActivity;
import com.norvatra.data.User;
import com.norvatra.receiver.PushReceiver;
import com.norvatra.utils.PreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoorServiceTest {

    // A lock call is pushed while the lock cloud no longer knows the stored session; its 301 reply
    // ends the session as Constant says (user, token and bean cleared, service stopped) and the login screen opens.
    @Test
    public void expiredSessionOnIncallEndsSessionAndOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Stores a session both in preferences through Constant and in memory through X.user(), so
        // the checks below can show that each copy was cleared.
        User user = new User();
        user.setId("10001");
        user.setName("mr_13800138000");
        Constant.saveUser(user);
        Constant.saveToken("token-of-an-earlier-session");
        UserInfoEntity info = new UserInfoEntity();
        Constant.saveUserBean(info);
        X.user().setUserInfo(info);

        // The extra is the JSON payload the receiver parses; type incall leads to a service start
        // carrying that type, checked below.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"incall\",\"deviceName\":\"大门\"}"));
        // Broadcast delivery is queued on the main looper, so nothing has been received until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent incall = shadowOf(app).getNextStartedService();
        assertEquals("incall", incall.getStringExtra("type"));
        // Robolectric only records service starts and never runs them, so the service is built
        // here from the recorded intent; startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(DoorService.class, incall).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PreferenceUtil.getInstance().getString("user").isEmpty());
        assertTrue(Constant.getToken().isEmpty());
        assertTrue(PreferenceUtil.getInstance().getString("userbean").isEmpty());
        assertNull(X.user().getUserInfo());
        assertEquals(DoorService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The session end opens the splash screen first, not the login screen directly.
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity2.class.getName(), start.getComponent().getClassName());
        GuideActivity2 splash = Robolectric.buildActivity(GuideActivity2.class, start).setup().get();
        // Four seconds of looper time let the splash screen's delayed navigation fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    // A lock-cloud status of 301 ends the session from the application context and opens the lock login.
    @Test
    public void expiredStatusOpensLockLogin() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(Constant.isTokenOut(new Response(301, "token失效，请重新登录")));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // A lock call pushed while the app is in the background (Android 8+ refuses a plain service start then)
    // still starts DoorService, in the foreground.
    @Test
    public void incallPushInBackgroundStartsService() {
        Application app = RuntimeEnvironment.getApplication();
        // Only startService fails, as it does for background apps on Android 8 and later; every
        // other call, including a foreground start, is delegated to the application and recorded
        // by its shadow.
        ContextWrapper background = new ContextWrapper(app) {
            @Override
            public ComponentName startService(Intent service) {
                throw new IllegalStateException("Not allowed to start service " + service + ": app is in background");
            }
        };
        new PushReceiver().onReceive(background, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"incall\",\"deviceName\":\"大门\"}"));
        Intent incall = shadowOf(app).getNextStartedService();
        assertEquals(DoorService.class.getName(), incall.getComponent().getClassName());
        assertEquals("大门", incall.getStringExtra("deviceName"));
    }
}
