/*
 * Shows a help screen whose one button offers to call the platform number. Tapping it opens a
 * CommomDialog. On confirm, the dialog is kept in myDialog and the CALL_PHONE permission is
 * requested. The permissionSuccess and permissionFail overrides then dismiss that dialog, and on
 * success they start the call through callPhone. The PersomMsgView callbacks are left empty.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.PersonMsgPresenter;
import anative.yanyu.com.community.ui.view.PersomMsgView;
import anative.yanyu.com.community.widget.CommomDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.activiyt_help)
public class HelpActivity extends BaseActivity<PersonMsgPresenter> implements PersomMsgView {
    private Button bt_help;
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    /**
     * Request code handed to requestPermission; the callbacks below do not branch on it.
     */
    private int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Holds the confirmed dialog so the permission callbacks can dismiss it. They call dismiss
     * without a null check, so it must be set before they run.
     */
    private Dialog myDialog;

    @Override
    public void success() {

    }

    @Override
    public void headSuccess(String headUrl) {

    }

    @Override
    public void logoutFailed() {

    }

    @Override
    public void loginOut(String msg, boolean isLoginOut) {

    }

    @Override
    public void failed() {

    }

    @Override
    protected PersonMsgPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        bt_help = (Button) findViewById(R.id.bt_help);
        bt_help.setOnClickListener(new View.OnClickListener() {//拨打电话接口
            @Override
            public void onClick(View view) {
                new CommomDialog(HelpActivity.this, R.style.dialog, "确认拨打 4000000001", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            myDialog = dialog;
                            // Permission is asked for only after the user confirms. The call
                            // itself is placed from permissionSuccess, not here.
                            requestPermission(permissions, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                            dialog.dismiss();
                        }
                    }
                }).setTitle("联系平台").show();
            }
        });
    }

    public void callPhone(String phoneNumber) {// 跳转直接拨打
        // ACTION_CALL dials at once without showing the dialer, which is why CALL_PHONE must be
        // granted first. The number becomes a tel: URI, e.g. tel:4000000001.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);
        myDialog.dismiss();
        // Dials the same number the confirm dialog displays.
        callPhone("4000000001");
    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
        myDialog.dismiss();
    }
}
