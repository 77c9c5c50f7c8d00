/*
 * Robolectric tests of the about screen and the help, feedback and version screens it leads to,
 * run without the test server. Each test sets up its activity directly, clicks through the views,
 * and checks the started intents, the latest dialog or popup, and the log.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.main.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    /**
     * Clicks the row and returns what `Session.next` reports for the activity; the test compares
     * it with screen class names.
     */
    private static String opens(Activity from, int row) {
        from.findViewById(row).performClick();
        return Session.next(from);
    }

    // Each row of 关于我们 opens its screen; the website screen shows the introduction page
    // from the app's assets.
    @Test
    public void aboutRowsOpenTheirScreens() throws Exception {
        AboutOurActivity about = Robolectric.setupActivity(AboutOurActivity.class);
        assertEquals(HelpActivity.class.getName(), opens(about, R.id.ll_help));
        assertEquals(AdviceActivoty2.class.getName(), opens(about, R.id.ll_advice));
        assertEquals(VersionActivity.class.getName(), opens(about, R.id.ll_verson));
        // The website row's intent is taken directly instead of through `opens`, because the
        // screen it starts has to be built to check its `WebView`.
        about.findViewById(R.id.ll_offnet).performClick();
        GuangWangActivity site = Robolectric.buildActivity(GuangWangActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        WebView page = site.findViewById(R.id.web_guangwang);
        assertEquals("file:///android_asset/guangwang.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if `guangwang.html` is not packaged, so this proves the loaded
        // page exists.
        site.getAssets().open("guangwang.html").close();
    }

    // Confirming the hotline dialog dials the number it shows.
    @Test
    public void helpCallsTheConfirmedHotline() {
        // Granting `CALL_PHONE` lets the confirm start the call without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HelpActivity help = Robolectric.setupActivity(HelpActivity.class);
        help.findViewById(R.id.bt_help).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit).performClick();
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000001", call.getDataString());
    }

    // The feedback type is picked from the drop-down list.
    @Test
    public void advicePicksFeedbackType() {
        AdviceActivoty2 advice = Robolectric.setupActivity(AdviceActivoty2.class);
        advice.findViewById(R.id.ll_advicemsg).performClick();
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_list);
        // Position 1 with id 1 picks the list's second entry, whose text the label must then show.
        list.performItemClick(null, 1, 1);
        assertEquals("订单建议", ((TextView) advice.findViewById(R.id.textview_ad)).getText().toString());
    }

    // The version screen shows the installed version and its button asks for an update.
    @Test
    public void versionShowsVersionAndChecksUpdate() {
        VersionActivity version = Robolectric.setupActivity(VersionActivity.class);
        TextView button = version.findViewById(R.id.tv_version);
        assertEquals("当前版本：3.6.99", button.getText().toString());
        button.performClick();
        // The update check is observed only through entries logged under that tag, not through a
        // network answer.
        assertFalse(ShadowLog.getLogsForTag("XiaomiUpdateAgent").isEmpty());
    }
}
