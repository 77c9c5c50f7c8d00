/*
 * Shows one repair request, passed in as a RepaerBean intent extra, and lets the user evaluate it.
 * initView reads the bean and decides whether the evaluate button is visible. initListener fills
 * the text fields from the bean. A click on that button sends the bean to the presenter's
 * evaluation, and success shows a toast and closes the screen.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.ui.uiPresent.MyRepareDetialPresenter;
import anative.yanyu.com.community.ui.view.MyRepareDetialView;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

@YContentView(R.layout.activity_myreparedetial)
public class MyRepareDetialActivity extends BaseActivity<MyRepareDetialPresenter> implements MyRepareDetialView, View.OnClickListener {


    RepaerBean bean;
    protected TextView type;

    protected TextView degree;
    protected TextView name;
    protected TextView phone;
    protected TextView address;
    protected TextView shuoming1;
    protected TextView shuoming2;
    private TextView mGoEvaluationTv;
    protected LinearLayout llAdvice;
    protected LinearLayout llHelp;

    @Override
    public void success() {
        XToastUtil.showToast("评价成功!");
        finish();
    }


    protected LinearLayout llVerson;

    @Override
    protected MyRepareDetialPresenter createPresenter() {
        return new MyRepareDetialPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        type = (TextView) findViewById(R.id.type);
        llAdvice = (LinearLayout) findViewById(R.id.ll_advice);

        degree = (TextView) findViewById(R.id.degree);
        llHelp = (LinearLayout) findViewById(R.id.ll_help);

        name = (TextView) findViewById(R.id.name);
        llVerson = (LinearLayout) findViewById(R.id.ll_verson);

        phone = (TextView) findViewById(R.id.phone);

        address = (TextView) findViewById(R.id.address);

        shuoming1 = (TextView) findViewById(R.id.shuoming1);

        shuoming2 = (TextView) findViewById(R.id.shuoming2);

        mGoEvaluationTv = (TextView) findViewById(R.id.mGoEvaluationTv);

        // Requires a RepaerBean under the key "RepaerBean". For example, status 6 with
        // satisfactionExt 0 shows the button, status 6 with satisfactionExt 1 hides it, and status
        // 5 hides it whatever satisfactionExt is.
        bean = (RepaerBean) getIntent().getSerializableExtra("RepaerBean");

        // 状态达到6且尚未评价时显示去评价按钮
        if (bean.getStatus() >= 6) {
            if (bean.getSatisfactionExt() == 0) {//未评价
                mGoEvaluationTv.setVisibility(View.VISIBLE);
            } else {
                mGoEvaluationTv.setVisibility(View.GONE);
            }
        } else {
            //不是评价的订单
            mGoEvaluationTv.setVisibility(View.GONE);
        }
        mGoEvaluationTv.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // initListener reads bean, so it relies on initView having set it first. getType must not
        // be null, since a switch on a null String throws NullPointerException. Codes other than
        // "0" to "3" leave the type text unchanged.
        switch (bean.getType()) {
            case "0":
                type.setText("电梯类型");
                break;
            case "1":
                type.setText("管道维修");
                break;
            case "2":
                type.setText("水管维修");
                break;
            case "3":
                type.setText("家具维修");
                break;
        }
        name.setText(bean.getLinkman());
        phone.setText(bean.getLinkphone());
        // Area and house names are joined by one space; e.g. "A" and "2-301" give "A 2-301".
        address.setText(bean.getAreaName() + " " + bean.getHouseName());
        shuoming1.setText(bean.getTitle());
        shuoming2.setText(bean.getContent());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.mGoEvaluationTv) {
            // Sends the whole bean. The result returns through success, which finishes the
            // activity.
            mPresenter.evaluation(bean);
        }
    }
}
