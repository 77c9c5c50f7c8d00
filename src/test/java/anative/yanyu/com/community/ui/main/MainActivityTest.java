package anative.yanyu.com.community.ui.main;

import static org.junit.Assert.*;
import static org.linphone.core.LinphoneCall.State.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.sphonedemo.CallActivity;
import anative.yanyu.com.community.ui.uiAcyivity.AboutOurActivity;
import anative.yanyu.com.community.ui.uiAcyivity.PersonMsgActivity;

import cn.jpush.android.api.JPushInterface;

import com.sipphone.sdk.SipCoreManager;
import com.sipphone.sdk.SipService;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String SEEDED = "13800138000", INTERCOM = "13600136083", FV = "fv13600136083";

    @Rule
    public ServerRule server = new ServerRule();
    private ServiceController<SipService> sip;

    @After
    public void stopSip() {
        if (sip != null) {
            sip.destroy();
        }
    }

    // The main screen uploads the phone's push id to the account and asks both update services.
    @Test
    public void uploadsPushIdAndChecksForUpdates() throws Exception {
        Session.main(SEEDED);
        String id = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        Session.waitFor(() -> id.equals(server.server.field("user", "name", SEEDED, "pushID")));
        assertEquals(id, server.server.field("user", "name", SEEDED, "pushID"));
        assertFalse(ShadowLog.getLogsForTag("XiaomiUpdateAgent").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("PgyUpdateManager").isEmpty());
    }

    // 我的 and 首页 switch the pages; the second back press closes the screen.
    @Test
    public void switchesTabsAndExitsOnSecondBack() throws Exception {
        MainActivity main = Session.main(SEEDED);
        ViewGroup bar = main.findViewById(R.id.bottomBarLayout);
        ViewPager pager = main.findViewById(R.id.mViewPager);
        bar.getChildAt(2).performClick();
        assertEquals(1, pager.getCurrentItem());
        bar.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertEquals("确认退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(main.isFinishing());
    }

    // The 我的 page shows nickname and signature and opens the profile and about screens.
    @Test
    public void myPageShowsProfileAndNavigates() throws Exception {
        MainActivity main = Session.main(INTERCOM);
        assertEquals("李四", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("天天开心", ((TextView) main.findViewById(R.id.tv_tip)).getText().toString());
        main.findViewById(R.id.ll_head).performClick();
        assertEquals(PersonMsgActivity.class.getName(), Session.next(main));
        main.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutOurActivity.class.getName(), Session.next(main));
    }

    /** The intercom user's main screen with the intercom service running; returns the SIP core. */
    private LinphoneCore intercom() throws Exception {
        sip = Robolectric.buildService(SipService.class).create();
        Session.main(INTERCOM);
        return SipCoreManager.getLc();
    }

    /** After the main screen's intercom login, a door station calls the account; returns the screen started. */
    private Intent ring(LinphoneCore lc) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(lc.receiveCall(FV, false) != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // The main screen logs in to the intercom with the stored account; only then do door calls
    // ring, and they open the call screen, one screen however often it is started (single top).
    @Test
    public void intercomLoginLetsDoorCallsRing() throws Exception {
        LinphoneCore lc = intercom();
        assertNull(lc.receiveCall(FV, false));
        ComponentName call = ring(lc).getComponent();
        assertEquals(CallActivity.class.getName(), call.getClassName());
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(call, 0).launchMode);
    }

    // The call screen answers the door call, holds it, and hangs up with result 1.
    @Test
    public void callScreenAnswersHoldsAndHangsUp() throws Exception {
        LinphoneCore lc = intercom();
        CallActivity call = Robolectric.buildActivity(CallActivity.class, ring(lc)).setup().get();
        LinphoneCall door = lc.getCalls()[0];
        call.findViewById(R.id.bt_answer).performClick();
        assertEquals(StreamsRunning, door.getState());
        call.findViewById(R.id.bt_hold).performClick();
        assertEquals(Paused, door.getState());
        call.findViewById(R.id.bt_hang_up).performClick();
        assertEquals(0, lc.getCallsNb());
        assertEquals(1, shadowOf(call).getResultCode());
        assertTrue(call.isFinishing());
    }

    // However often the main screen comes back, a door call opens the call screen once; once the main
    // screen is closed, it opens none.
    @Test
    public void doorCallOpensCallScreenOnceAndNoneAfterClose() throws Exception {
        sip = Robolectric.buildService(SipService.class).create();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, Session.login(INTERCOM)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.pause().stop().restart().resume();
        LinphoneCore lc = SipCoreManager.getLc();
        assertEquals(CallActivity.class.getName(), ring(lc).getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        lc.terminateCall(lc.getCalls()[0]);
        main.pause().stop().destroy();
        assertTrue(lc.receiveCall(FV, false) != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
