/*
 * initData registers the WeChat API with Api.WXAppID and shows the house name and amount from the
 * extras. The pay button asks PayMoneysPresenter.menuPay for an order. The order comes back
 * through pay(), which copies it into a PayReq and hands it to WeChat.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.ZhiFuBean;
import anative.yanyu.com.community.ui.uiPresent.PayMoneysPresenter;
import anative.yanyu.com.community.ui.view.PayMoneysView;

import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays the ticked bills (extras "money", "PayBean", "orginId", "houseId", "payId") with WeChat: the
 * server makes the order and WeChat answers in net.merise.lock.wxapi.WXPayEntryActivity.
 */
@YContentView(R.layout.activity_pay_money)
public class PayMoneyActivity extends BaseActivity<PayMoneysPresenter> implements PayMoneysView {

    protected TextView tvHome;
    protected TextView tvMoney;
    private IWXAPI wxapi;

    @Override
    protected PayMoneysPresenter createPresenter() {
        return new PayMoneysPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvHome = (TextView) findViewById(R.id.tv_home);
        tvMoney = (TextView) findViewById(R.id.tv_money);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_pay).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The app is registered before any sendReq in pay().
        wxapi = WXAPIFactory.createWXAPI(this, Api.WXAppID);
        wxapi.registerApp(Api.WXAppID);
        PayBean bean = (PayBean) getIntent().getSerializableExtra("PayBean");
        // A missing PayBean extra leaves the house label empty instead of failing.
        tvHome.setText(bean != null ? bean.getName() : "");
        tvMoney.setText(getIntent().getStringExtra("money"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            // A fixed title string goes first, then the extras orginId, payId and houseId, in that
            // order.
            mPresenter.menuPay("物业缴费", getIntent().getStringExtra("orginId"), getIntent().getStringExtra("payId"),
                    getIntent().getStringExtra("houseId"));
        }
    }

    @Override
    public void pay(ZhiFuBean bean) {
        // Each field of the server's order is copied one to one. The sign comes from the server
        // and is not computed here.
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();
        // sendReq returning false means the request was not handed to WeChat. True does not mean
        // that the payment went through.
        if (!wxapi.sendReq(req)) {
            XToastUtil.showToast("支付失败");
        }
    }

    /**
     * Left empty; no payment result is handled here.
     */
    @Override
    public void success() {
    }
}
