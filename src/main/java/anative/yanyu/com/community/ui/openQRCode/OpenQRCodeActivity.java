/*
 * Shows a door-opening QR code for one device and lets the user share it as an image. initView
 * reads the device from the serializable "DeviceBean" intent extra, and initData asks the
 * presenter for a token for it. The getToken callback turns the token into a URL and a bitmap,
 * kept in imageUri and qrcode_bitmap. The share button depends on that state: before a token
 * arrives it refuses; afterwards it requests storage permissions, and permissionSuccess shares the
 * stored bitmap. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy.
 */
package anative.yanyu.com.community.ui.openQRCode;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.widget.QRCodeUtil;
import anative.yanyu.com.community.widget.SharesUtils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.XUriUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.msdy.base.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_open_qrcode)
public class OpenQRCodeActivity extends BaseActivity<OpenQRCodePresenter> implements OpenQRCodeView, View.OnClickListener {

    private DeviceBean bean;
    String tag = "二维码";
    String imageUri = null;
    protected ImageView ivQrCode;
    protected Button btLogin;
    private String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    private Bitmap qrcode_bitmap;

    @Override
    protected OpenQRCodePresenter createPresenter() {
        return new OpenQRCodePresenter();
    }

    @Override
    protected void initView() {
        // The starting intent must carry this extra, because initData calls bean.getId() without a
        // null check.
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrCode);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mPresenter.getToken(bean.getId());
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_login) {
            // imageUri stays null until getToken receives a non-empty token, so a code that was
            // never drawn cannot be shared.
            if (TextUtils.isEmpty(imageUri) || imageUri == null) {
                XToastUtil.showToast("无权限操作");
                return;
            }
            // sharing happens in permissionSuccess once storage access is granted
            requestPermission(permissions, MY_PERMISSIONS_REQUEST_STORAGE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {


    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        SharesUtils.shareBitmap(OpenQRCodeActivity.this, "开门二维码", qrcode_bitmap);
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        // Refusal leaves imageUri and the bitmap in place, so the button can simply be tapped
        // again.
        XToastUtil.showToast("请手动打开内存卡读写权限");
    }

    @Override
    public void getToken(String value) {
        // An empty token is ignored, leaving any earlier code and URI unchanged.
        if (!TextUtils.isEmpty(value)) {

            imageUri = XUriUtil.getHostUrl() + "device/vk/" + value;
            Log.i("mmmmm", "uri  " + imageUri);
            // Encodes the URL as a 300 by 300 UTF-8 QR code, drawn black on white. Error
            // correction level H is passed as the string form of its bits.
            qrcode_bitmap = QRCodeUtil.createQRCodeBitmap(imageUri, 300, 300, "UTF-8",
                    ErrorCorrectionLevel.H.getBits() + "", "5",
                    Color.BLACK, Color.WHITE, null, 0.2F, null);
            ivQrCode.setImageBitmap(qrcode_bitmap);
        }
    }
}
