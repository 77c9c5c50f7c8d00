/*
 * Shares one parking space. initView shows the space's name from the "name" extra. Submit sends
 * the period, rent and unit with the community id and "carlotID" to ShareSetPresenter.creatPic. Of
 * the PayMoneysView callbacks only success does anything: it toasts and closes, and
 * ShareCarActivity reloads when it resumes.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.ZhiFuBean;
import anative.yanyu.com.community.ui.uiPresent.ShareSetPresenter;
import anative.yanyu.com.community.ui.view.PayMoneysView;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

/**
 * Shares one parking space (extras "carlotID", "name") for a period at a rent per unit; closes
 * once the server takes the share.
 */
@YContentView(R.layout.activity_share_set)
public class ShareSetActivity extends BaseActivity<ShareSetPresenter> implements PayMoneysView {

    protected EditText etStart, etEnd, etMoney, etUnit;

    @Override
    protected ShareSetPresenter createPresenter() {
        return new ShareSetPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ((TextView) findViewById(R.id.tv_car)).setText(getIntent().getStringExtra("name"));
        etStart = (EditText) findViewById(R.id.et_start);
        etEnd = (EditText) findViewById(R.id.et_end);
        etMoney = (EditText) findViewById(R.id.et_money);
        etUnit = (EditText) findViewById(R.id.et_unit);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // The fourth argument is the community's orgID, sent as the share's orgID.
            mPresenter.creatPic(etStart.getText().toString().trim(), etEnd.getText().toString().trim(),
                    etMoney.getText().toString().trim(), X.prefer().getString(MyContext.orgID),
                    getIntent().getStringExtra("carlotID"), etUnit.getText().toString().trim());
        }
    }

    /**
     * Required by PayMoneysView. No payment takes place on this screen.
     */
    @Override
    public void pay(ZhiFuBean bean) {
    }

    @Override
    public void success() {
        XToastUtil.showToast("分享成功");
        // Closing returns to the list that opened this screen, which reloads when it resumes.
        finish();
    }
}
