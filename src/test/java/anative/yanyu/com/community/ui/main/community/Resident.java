package anative.yanyu.com.community.ui.main.community;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.UserInfoEntity;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** The seeded resident logged in (what the login page stores), and waits on the app's requests. */
public final class Resident {
    private Resident() {
    }

    public static UserInfoEntity logIn() {
        UserInfoEntity user = BaseApi.createApi(Api.class).login("13800138000", "123456", "android", "1.0", "0", "test").blockingFirst().getData();
        X.prefer().setString(MyContext.User_id, user.getUid());
        X.user().setUserInfo(user);
        return user;
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the row of the popup list last shown. */
    public static void pick(int row) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(R.id.popup_list);
        list.performItemClick(null, row, row);
    }
}
