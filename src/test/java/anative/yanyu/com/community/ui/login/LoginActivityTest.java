/*
 * Drives the login screen through Robolectric, building a fresh, fully set-up LoginActivity for
 * each test and clicking its views. The tests check that the two tabs move the pager and change
 * the title. They check that the auto-login switch changes its image and a stored preference,
 * which a second screen reads back. They also check that the logo's dialog rewrites the static
 * server URL, which the last test restores.
 */
package anative.yanyu.com.community.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.widget.CreateUserDialog;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs the activity through setup (create, start, resume and visible), so views are laid out
     * and click handlers attached before a test touches them.
     */
    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    // The 登录/注册 tabs switch the pager and the title.
    @Test
    public void tabsSwitchPagerAndTitle() {
        LoginActivity login = open();
        ViewPager pager = login.findViewById(R.id.mViewPager);
        assertEquals(login.getString(R.string.title_login), login.getTitle().toString());

        login.findViewById(R.id.ll_register).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(login.getString(R.string.title_register), login.getTitle().toString());

        login.findViewById(R.id.ll_login).performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(login.getString(R.string.title_login), login.getTitle().toString());
    }

    // The auto-login switch flips its image and is stored; a new login page shows the stored state.
    @Test
    public void autoLoginSwitchIsStoredAndShownAgain() {
        ImageView auto = open().findViewById(R.id.iv_auto);
        // The image is checked by the resource the drawable was created from; on this first screen
        // the switch is off.
        assertEquals(R.mipmap.ic_off, shadowOf(auto.getDrawable()).getCreatedFromResId());

        auto.performClick();
        assertEquals(R.mipmap.ic_open, shadowOf(auto.getDrawable()).getCreatedFromResId());
        assertTrue(X.prefer().getBoolean(MyContext.isAutoLogin));

        // A second activity in the same test reads the preference the first click stored, so it
        // opens with the switch on; clicking it there turns the preference back off.
        ImageView again = open().findViewById(R.id.iv_auto);
        assertEquals(R.mipmap.ic_open, shadowOf(again.getDrawable()).getCreatedFromResId());
        again.performClick();
        assertFalse(X.prefer().getBoolean(MyContext.isAutoLogin));
    }

    // The server dialog, opened from the logo, sets the server URL to the typed text.
    @Test
    public void serverDialogSetsServerUrl() {
        // LOCAL_SERVER_URL is static, so the old value is kept and put back in finally; otherwise
        // the typed URL would stay set for later tests in the same run.
        String before = BaseApi.LOCAL_SERVER_URL;
        try {
            open().findViewById(R.id.iv_logo).performClick();
            CreateUserDialog dialog = (CreateUserDialog) ShadowDialog.getLatestDialog();
            dialog.text_name.setText("http://localhost:9/");
            dialog.findViewById(R.id.btn_save_pop).performClick();
            assertEquals("http://localhost:9/", BaseApi.LOCAL_SERVER_URL);
            assertFalse(dialog.isShowing());
        } finally {
            BaseApi.LOCAL_SERVER_URL = before;
        }
    }
}
