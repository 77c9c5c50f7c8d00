/*
 * Shows the signed-in user's avatar, nickname and signature, and sends taps on its rows to other
 * screens. initView binds the rows and makes this fragment their click listener. initListener
 * records a start time and runs the permission check. initData and onResume refresh the profile
 * from X.user() and the stored preferences whenever the fragment comes back. This fragment is also
 * the permission helper's cancel-button listener, so declining the prompt closes the host
 * activity.
 */
package anative.yanyu.com.community.ui.main.my;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.UserInfoEntity;
import anative.yanyu.com.community.ui.uiAcyivity.AboutOurActivity;
import anative.yanyu.com.community.ui.uiAcyivity.MyRepareActivity;
import anative.yanyu.com.community.ui.uiAcyivity.PersonMsgActivity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.Image.XImageUtils;
import com.cqyanyu.mvpframework.utils.XPermissionUtil;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.utils.camera.RxUtils;
import com.msdy.base.base.BaseFragment;

import java.util.List;

/**
 * 我的
 */
@YContentView(R.layout.fragment_main_my)
public class MyFragment extends BaseFragment<MyPresenter> implements MyView, View.OnClickListener, DialogInterface.OnClickListener {
    /**
     * Views bound in initView; the four row layouts share this fragment as their click listener,
     * and onClick tells them apart by view id.
     */
    protected ImageView ivHead;
    protected LinearLayout llAbout;
    protected TextView tvName;
    protected TextView tvTip;
    protected LinearLayout llHead;
    protected LinearLayout llBx;
    protected LinearLayout llYuyue;


    //需要的权限
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //动态权限管理类
    private XPermissionUtil xPermissionUtil;
    /**
     * Holds the time stamp taken in initListener until the permission callback replaces it with
     * the elapsed milliseconds.
     */
    long timeMillis;

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        toolbar = rootView.findViewById(R.id.toolbar);
        ivHead = rootView.findViewById(R.id.iv_head);
        tvName = rootView.findViewById(R.id.tv_name);
        tvTip = rootView.findViewById(R.id.tv_tip);
        llHead = rootView.findViewById(R.id.ll_head);
        llHead.setOnClickListener(this);
        llBx = rootView.findViewById(R.id.ll_bx);
        llBx.setOnClickListener(this);
        llYuyue = rootView.findViewById(R.id.ll_yuyue);
        llYuyue.setOnClickListener(this);
        llAbout = rootView.findViewById(R.id.ll_about);
        llAbout.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Taken before the helper is built so the permission callback can measure how long the
        // check took.
        timeMillis = System.currentTimeMillis();
        //初始化动态权限管理类
        xPermissionUtil = XPermissionUtil.build(getActivity());
        //是否拒绝权限后再次申请
        xPermissionUtil.setRejectionPrompt(true);
        //设置点击取消按钮的事件,
        xPermissionUtil.setNegativeButtonOnClickListener(this);

        // 传如权限即可  不需要重写该方法
        checkPermission();


    }

    String tag = "信息";

    @Override
    protected void initData() {
        // The user info is cast to UserInfoEntity, and its head URL feeds the circular avatar,
        // with R.mipmap.ic_weidenglu as the fallback image.
        UserInfoEntity userInfoEntity = (UserInfoEntity) X.user().getUserInfo();
        XImageUtils.loadCircleImage(getActivity(), userInfoEntity.getHeadUrl(), ivHead, R.mipmap.ic_weidenglu);
        Log.i(tag, "phone  " + userInfoEntity.getMobile());
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData reloads the avatar on every resume, so profile edits show when the user comes
        // back to this tab.
        initData();
        UserInfoEntity userInfoEntity = (UserInfoEntity) X.user().getUserInfo();
        // Preference values are trimmed before the empty test, so a signature of only spaces
        // counts as empty and shows the placeholder text.
        String sig = X.prefer().getString(MyContext.sigName).trim();
        tvTip.setText(TextUtils.isEmpty(sig) ? "这个人很懒~什么都没留下" : sig);
        String nickname = X.prefer().getString(MyContext.NickName).trim();
        // With no stored nickname the mobile number from the user info is shown as the name
        // instead.
        tvName.setText(TextUtils.isEmpty(nickname) ? userInfoEntity.getMobile() : nickname);
        XImageUtils.loadCircleImage(getActivity(), userInfoEntity.getHeadUrl(), ivHead, R.mipmap.ic_weidenglu);

    }

    @Override
    public int getTitle() {
        return R.string.title_my;
    }

    @Override
    public void onClick(View v) {
        // The head and repair rows start their screens through X.user().jumpNext, which receives
        // the launch as a Runnable. The about row starts its activity directly, and the yuyue row
        // only shows a toast.
        if (v.getId() == R.id.ll_head) {
            X.user().jumpNext(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), PersonMsgActivity.class));
                }
            });
        } else if (v.getId() == R.id.ll_bx) {
            X.user().jumpNext(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(getActivity(), MyRepareActivity.class));
                }
            });
        } else if (v.getId() == R.id.ll_yuyue) {
            XToastUtil.showError("此功能暂未开放，敬请期待！");
        } else if (v.getId() == R.id.ll_about) {
            startActivity(new Intent(getActivity(),AboutOurActivity.class));
        }
    }


    @Override
    public void permissionSuccess(int requestCode) {
        super.permissionSuccess(requestCode);

    }

    @Override
    public void permissionFail(int requestCode) {
        super.permissionFail(requestCode);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        xPermissionUtil.checkRun(new XPermissionUtil.OnNext() {
            @Override
            public void onNext() {
                // Turns the start stamp into elapsed time. For example, a start at 5000 and a
                // grant at 5400 give 400, so the posted delay is 600 ms, rounding the wait up to
                // one second.
                timeMillis = System.currentTimeMillis() - timeMillis;
                if (timeMillis < 1000) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 1000 - timeMillis);
                } else {
                    // Only when the check took a second or more is the camera callback registered;
                    // it logs the first returned path.
                    RxUtils.getInstance().setRxCallback(new RxUtils.RxCallbackMultiple() {
                        @Override
                        public void selectImage(List<String> arrayList) {
                            Log.i("拍照", "----" + arrayList.get(0).toString());
                        }
                    });
                }
            }
        }, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper see the grant results for its own request.
        xPermissionUtil.onRequestPermissionsResult(getActivity(), requestCode, grantResults);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reached through the negative button set in initListener, so refusing the permission
        // prompt closes the host activity.
        getActivity().finish();
    }
}
