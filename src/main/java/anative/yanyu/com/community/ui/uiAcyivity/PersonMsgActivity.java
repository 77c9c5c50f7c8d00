/*
 * Shows and edits the user's profile. initData shows the mobile number and avatar from the stored
 * UserInfoEntity, and onResume re-reads the nickname and signature from preferences. For a new
 * avatar, the gallery result goes through readHead and is sent as Base64 JPEG to upHead, and
 * headSuccess then shows it and stores the new URL. Logout goes to the presenter, and loginOut
 * clears the session.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.uiPresent.PersonMsgPresenter;
import anative.yanyu.com.community.ui.view.PersomMsgView;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.user.IUserInfo;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.use.HttpManager;
import com.msdy.base.base.BaseActivity;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 个人信息: avatar (picked from the gallery and uploaded), nickname (ChangeNameActivity), signature
 * (SignActivity), mobile, password change and logout.
 */
@YContentView(R.layout.activity_person_msg)
public class PersonMsgActivity extends BaseActivity<PersonMsgPresenter> implements PersomMsgView {

    /**
     * Request code that onActivityResult matches against to recognise the gallery result.
     */
    private static final int REQUEST_PICK_HEAD = 101;
    /**
     * The longest side, in pixels, an uploaded avatar may have.
     */
    private static final int HEAD_SIZE = 300;

    protected LinearLayout llHead, llName, llSign, llPassword;
    protected ImageView ivHead;
    protected TextView tvName, tvSign, tvMobile;
    protected Button btLogout;
    /**
     * The bitmap last sent for upload. It is shown only in headSuccess, so the avatar on screen
     * changes only after the server accepts it.
     */
    private Bitmap pendingHead;

    @Override
    protected PersonMsgPresenter createPresenter() {
        return new PersonMsgPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        llHead = (LinearLayout) findViewById(R.id.ll_person_head);
        llName = (LinearLayout) findViewById(R.id.ll_person_name);
        llSign = (LinearLayout) findViewById(R.id.ll_person_sign);
        llPassword = (LinearLayout) findViewById(R.id.ll_person_password);
        ivHead = (ImageView) findViewById(R.id.iv_person_head);
        tvName = (TextView) findViewById(R.id.tv_person_name);
        tvSign = (TextView) findViewById(R.id.tv_person_sign);
        tvMobile = (TextView) findViewById(R.id.tv_person_mobile);
        btLogout = (Button) findViewById(R.id.bt_logout);
    }

    @Override
    protected void initListener() {
        llHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llSign.setOnClickListener(this);
        llPassword.setOnClickListener(this);
        btLogout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_person_msg);
        UserInfoEntity user = userInfo();
        if (user != null) {
            tvMobile.setText(user.getMobile());
            if (!TextUtils.isEmpty(user.getHeadUrl())) {
                Glide.with(this).load(user.getHeadUrl()).into(ivHead);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return from ChangeNameActivity or SignActivity, so values saved there show
        // without a reload.
        tvName.setText(X.prefer().getString(MyContext.NickName));
        tvSign.setText(X.prefer().getString(MyContext.sigName));
    }

    private UserInfoEntity userInfo() {
        IUserInfo info = X.user().getUserInfo();
        // Returns null when no user is stored or the stored object is another IUserInfo type.
        // Callers then skip their updates.
        return info instanceof UserInfoEntity ? (UserInfoEntity) info : null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_person_head) {
            Intent pick = new Intent(Intent.ACTION_PICK);
            pick.setType("image/*");
            // When no app answers ACTION_PICK for images, a toast is shown instead of starting an
            // activity that could not be found.
            if (pick.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(pick, REQUEST_PICK_HEAD);
            } else {
                XToastUtil.showToast("没有可用的相册");
            }
        } else if (id == R.id.ll_person_name) {
            startActivity(new Intent(this, ChangeNameActivity.class));
        } else if (id == R.id.ll_person_sign) {
            startActivity(new Intent(this, SignActivity.class));
        } else if (id == R.id.ll_person_password) {
            startActivity(new Intent(this, ChangePaswordActivity.class).putExtra("type", "1"));
        } else if (id == R.id.bt_logout) {
            mPresenter.loginOut();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI is ignored silently.
        if (requestCode == REQUEST_PICK_HEAD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap head = readHead(data.getData());
            if (head == null) {
                XToastUtil.showToast("图片读取失败");
                return;
            }
            pendingHead = head;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // JPEG at quality 80. NO_WRAP keeps the Base64 text on one line, without line breaks.
            head.compress(Bitmap.CompressFormat.JPEG, 80, out);
            mPresenter.upHead(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
    }

    /** The picked picture, scaled so that its longer side is at most HEAD_SIZE. */
    private Bitmap readHead(Uri uri) {
        // try-with-resources closes the stream. Any failure while opening or decoding makes the
        // method return null, which the caller turns into a toast.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap src = in == null ? null : BitmapFactory.decodeStream(in);
            if (src == null) {
                return null;
            }
            // Both sides are scaled by HEAD_SIZE / longest side, using integer division. A
            // 1200×900 picture gives 300×225, while a 300×200 one is returned unchanged.
            int max = Math.max(src.getWidth(), src.getHeight());
            if (max <= HEAD_SIZE) {
                return src;
            }
            return Bitmap.createScaledBitmap(src, src.getWidth() * HEAD_SIZE / max,
                    src.getHeight() * HEAD_SIZE / max, true);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void headSuccess(String headUrl) {
        // Shows the bitmap that was uploaded, not one downloaded from headUrl.
        if (pendingHead != null) {
            ivHead.setImageBitmap(pendingHead);
        }
        UserInfoEntity user = userInfo();
        if (user != null) {
            // The new URL is saved to the stored user so initData shows it the next time this
            // screen opens.
            user.setHeadUrl(headUrl);
            X.user().setUserInfo(user);
        }
        XToastUtil.showToast("头像已更新");
    }

    /** No field is edited here: the nickname and the signature have their own screens. */
    @Override
    public void success() {
    }

    @Override
    public void failed() {
        XToastUtil.showToast("修改失败");
    }

    @Override
    public void logoutFailed() {
        XToastUtil.showToast("退出登录失败");
    }

    /**
     * Clears the stored user id, logs out of the lock cloud as LockUtil does (so lock calls no longer
     * reach this phone) and ends the session as Constant does (lock user and token cleared,
     * DoorService stopped) with the user cleared; the splash then opens the login screen.
     */
    @Override
    public void loginOut(String msg, boolean isLoginOut) {
        // The message is shown whether or not the logout went through.
        if (!TextUtils.isEmpty(msg)) {
            XToastUtil.showToast(msg);
        }
        if (isLoginOut) {
            // The order matters: the lock-cloud logout reads Constant.getUser() and
            // Constant.getToken(), so it has to run before Constant.logout() clears them.
            X.prefer().setString(MyContext.User_id, "");
            HttpManager.getInstance(this).logout(Constant.getUser().getId(), Constant.getToken(), new HttpDataCallBackAdapter<BaseBean>());
            Constant.logout();
            X.user().logOutAndStartLogin();
            finish();
        }
    }
}
