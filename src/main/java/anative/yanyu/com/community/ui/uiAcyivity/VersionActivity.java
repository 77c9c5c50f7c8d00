/*
 * Shows the installed app's version name on a button, and a tap on that button starts the Xiaomi
 * update SDK's check for a newer version.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.ui.uiPresent.VersionPresenter;
import anative.yanyu.com.community.ui.view.VersionView;

import android.view.View;
import android.widget.Button;

import com.cqyanyu.mvpframework.utils.XAppUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.msdy.base.base.BaseActivity;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

@YContentView(R.layout.activiyt_version)
public class VersionActivity extends BaseActivity<VersionPresenter> implements VersionView {
    @Override
    protected VersionPresenter createPresenter() {
        return new VersionPresenter();
    }
    private Button mTvVersion;

    @Override
    protected void initView() {
        mTvVersion = (Button) findViewById(R.id.tv_version);
    }

    @Override
    protected void initListener() {
        // Passing this works because BaseActivity is itself a click listener, and the tap is
        // handled in onClick below.
        mTvVersion.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // versionName is read from the package info of this app's context.
        mTvVersion.setText("当前版本：" + XAppUtil.getPackageInfo(mContext).versionName);

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any click handling in BaseActivity still applies.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_version:

                // Hands the update check and any prompt to the Xiaomi market SDK.
                XiaomiUpdateAgent.update(this);
                break;
        }
    }

    @Override
    public void success() {

    }
}
