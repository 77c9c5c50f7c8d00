/*
 * Lets a resident pick a community and a house, see that house's bills, tick bills and go on to
 * payment with the ticked total. onResume asks the presenter for data each time; results arrive
 * through getgetHomeList (communities), getDateList (houses) and getPayMoneyList (bills, shown in
 * adapter section 0). The popups map a picked BaseItemData back to its bean by its base index, so
 * list_area and list_home must keep the order of dateList and payBeanList. setMoeny derives
 * moneyAll, payId and payBean from the ticked rows, and the pay button passes them on to
 * PayMoneyActivity.
 */
package anative.yanyu.com.community.ui.propertyPay;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;
import anative.yanyu.com.community.ui.main.security.holder.JaofeiHolder;
import anative.yanyu.com.community.ui.uiAcyivity.PayMoneyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;
import com.msdy.base.utils.EmptyUtils;
import com.msdy.base.utils.NumberUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_property_pay)
public class PropertyPayActivity extends BaseActivity<PropertyPayPresenter> implements PropertyPayView, View.OnClickListener {

    protected TextView tvMoney;
    protected TextView tvPay;
    protected LinearLayout llBottom;
    protected View viewLine;
    protected XRecyclerView xRecyclerView;
    String tag = "缴费";
    protected TextView tvSelect;
    protected ImageView back;
    protected TextView tvArea;
    protected LinearLayout llSelectArea;
    protected TextView tvHome;
    protected LinearLayout llHome;
    Map<String, String> map = new HashMap<>();

    protected ImageView ivState;
    boolean isShow = false;

    private Menu menu;
    private BaseItemData select_area;
    private BaseItemData select_home;
    private List<BaseItemData> list_area;
    private List<BaseItemData> list_home;
    /**
     * Sum of the ticked bills as last computed by setMoeny; the pay button opens payment only when
     * it is above zero.
     */
    double moneyAll = 0;
    /**
     * Bill sent to the payment screen as the PayBean extra; set by setMoeny.
     */
    PayBean payBean;
    /**
     * payId holds the comma-joined bill ids of the ticked rows; orginId is the org id of the
     * chosen community; both go to payment.
     */
    String payId, orginId;

    List<PayBean> payBeanList = new ArrayList<>();
    String houseId;
    PayBean bean;
    List<HomeListBean> dateList = new ArrayList<>();

    @Override
    protected PropertyPayPresenter createPresenter() {
        return new PropertyPayPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        tvPay.setOnClickListener(this);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        viewLine = (View) findViewById(R.id.view_line);
        xRecyclerView = (XRecyclerView) findViewById(R.id.xRecyclerView);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        tvSelect.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        tvArea = (TextView) findViewById(R.id.tv_area);
        llSelectArea = (LinearLayout) findViewById(R.id.ll_select_area);
        llSelectArea.setOnClickListener(this);
        tvHome = (TextView) findViewById(R.id.tv_home);
        llHome = (LinearLayout) findViewById(R.id.ll_home);
        llHome.setOnClickListener(this);
        ivState = (ImageView) findViewById(R.id.iv_state);
        ivState.setOnClickListener(this);
        // Prefills the area label from the community name stored in preferences, before any list
        // has arrived.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.AreaName))) {
            tvArea.setText(X.prefer().getString(MyContext.AreaName));
        }
    }

    @Override
    protected void initListener() {
        xRecyclerView.getAdapter().bindHolder(new JaofeiHolder(xRecyclerView, false));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
    }

    @Override
    protected void initData() {
        list_area = new ArrayList<>();
        list_home = new ArrayList<>();


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pay) {
            if (moneyAll > 0) {
                // The extras carry the displayed amount text rather than moneyAll, together with
                // the ids that setMoeny and the selectors left behind.
                startActivity(new Intent(PropertyPayActivity.this, PayMoneyActivity.class)
                        .putExtra("money", tvMoney.getText().toString())
                        .putExtra("PayBean", payBean).putExtra("orginId", orginId)
                        .putExtra("houseId", houseId)
                        .putExtra("payId", payId)
                );
            } else {
                XToastUtil.showToast("结算金额必须大于0");
            }
        } else if (v.getId() == R.id.tv_select) {

        } else if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.ll_select_area) {
            // With a single community list_area stays empty (see getgetHomeList), so a toast is
            // shown instead of the selector.
            if (list_area.size() == 0) {
                XToastUtil.showToast("暂无可选择的小区");
                return;
            }
            new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {

                @Override
                public void callBack(BaseItemData data) {
                    select_area = data;
                    // The item's base index is its position in dateList, set when list_area was
                    // built.
                    orginId = dateList.get(data.getBaseIndex()).getOrgID() + "";
                    tvArea.setText(select_area.getBaseName());
                }
            }).setDataList(list_area, select_area).showSelect(v);
        } else if (v.getId() == R.id.ll_home) {
            new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {

                @Override
                public void callBack(BaseItemData data) {
                    select_home = data;
                    // The base index is the position in payBeanList, so bean and houseId belong to
                    // the same house, whose bills are then reloaded.
                    bean = payBeanList.get(select_home.getBaseIndex());
                    tvHome.setText(select_home.getBaseName());
                    houseId = payBeanList.get(select_home.getBaseIndex()).getId() + "";
                    mPresenter.payMoney(houseId);//获取指定房间的缴费列表
                }
            }).setDataList(list_home, select_home).showSelect(v);
        } else if (v.getId() == R.id.iv_state) {
            // Select-all flips isShow and writes it to every bill in section 0. One tap ticks all
            // rows and the next clears all of them, whatever single rows were ticked before; the
            // total is then recomputed.
            if (!isShow) {
                ivState.setImageResource(R.mipmap.ic_gouxuan);
                isShow = true;
            } else {
                ivState.setImageResource(R.mipmap.ic_weigouxuan);
                isShow = false;
            }
            List<PayBean> dateList = xRecyclerView.getAdapter().getData(0);
            for (PayBean bean : dateList) {
                bean.setBaseSelect(isShow);
            }
            xRecyclerView.getAdapter().notifyDataSetChanged();
            setMoeny();
            Log.i("mmm", "isshow  " + isShow);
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
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes back to the front, so the data is requested again after
        // returning from payment.
        mPresenter.getList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity entity) {
        // Only events of type 300101 are handled, and they only trigger a recount of the ticked
        // total.
        if (entity.getType() == 300101) {
            setMoeny();
        }
    }

    /**
     * Recomputes the total from the ticked rows of adapter section 0. Example: ticked bills with
     * ids 7 and 9 and amounts 12.5 and 30 give money 42.5 and payId "7,9," trimmed to "7,9". When
     * the section is empty only payId is cleared; moneyAll, payBean and the shown amount keep
     * their earlier values.
     */
    void setMoeny() {
        payId = "";
        List<PayBean> dateList = xRecyclerView.getAdapter().getData(0);

        if (!EmptyUtils.isEmpty(dateList)) {
            double money = 0;
            for (PayBean bean : dateList) {
                if (bean.isBaseSelect()) {
                    // After the loop, payBean is the last ticked bill in list order.
                    payBean = bean;
                    money = money + bean.getMoney();
                    payId = payId + bean.getBill_id() + ",";
                    Log.i(tag, "money  " + money);
                }
            }

            if (payId.length() > 0) {
                payId = payId.substring(0, payId.length() - 1);
            }
            // With nothing ticked money stays 0, so moneyAll becomes 0 and the pay button refuses.
            moneyAll = money;
            tvMoney.setText("￥" + NumberUtils.getNewDoubleStringSub(money, 2));
            Log.i(tag, "payId  " + payId);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void getgetHomeList(List<HomeListBean> list) {
        // property() is requested on every community-list reply, even an empty one, before the
        // list is examined; an empty list leaves dateList, list_area and orginId unchanged.
        mPresenter.property();
        if (list.size() > 0) {
            dateList = list;
            list_area.clear();
            for (int i = 0; i < list.size(); i++) {
                // With exactly one community no selector item is added. With more, each community
                // becomes an item whose base index is its position.
                if (list.size() == 1) {
                    orginId = list.get(0).getOrgID() + "";
                    Log.i("房屋", "  orgind   " + orginId);
                } else {
                    list_area.add(new BaseItemData(list.get(i).getName(), i));
                }
            }
            // The first community is the default in either case. Example: three communities give
            // list_area items 0, 1 and 2, with orginId taken from item 0 until the user picks
            // another.
            orginId = list.get(0).getOrgID() + "";
        }
    }

    @Override
    public void getDateList(List<PayBean> dataList) {
        // An empty house list changes nothing, so the previous house, its bills and houseId stay
        // as they were.
        if (dataList.size() > 0) {
            payBeanList = dataList;
            list_home.clear();
            for (int i = 0; i < dataList.size(); i++) {
                list_home.add(new BaseItemData(dataList.get(i).getName(), i));
            }
            // The first house becomes the default: its name is shown, its bills are requested and
            // houseId points at it.
            tvHome.setText(dataList.get(0).getName());
            mPresenter.payMoney(dataList.get(0).getId() + "");
            houseId = dataList.get(0).getId() + "";
        }
    }

    @Override
    public void getPayMoneyList(List<PayBean> dataList) {
        // Replaces adapter section 0. The new bills come unticked, so the total, the ticked ids and
        // the shown amount start again from nothing.
        xRecyclerView.getAdapter().setData(0, dataList);
        moneyAll = 0;
        tvMoney.setText("￥" + NumberUtils.getNewDoubleStringSub(0, 2));
        setMoeny();
    }

    @Override
    public void getAreaOrg() {

    }
}
