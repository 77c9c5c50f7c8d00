package anative.yanyu.com.community.ui.propertyPay;

import static anative.yanyu.com.community.ui.main.community.Resident.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.ui.main.community.Resident;
import anative.yanyu.com.community.ui.uiAcyivity.PayMoneyActivity;

import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;

import net.merise.lock.wxapi.WXPayEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class PropertyPayActivityTest {
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<PropertyPayActivity> controller;
    private PropertyPayActivity pay;

    private RecyclerView bills() {
        return ((XRecyclerView) pay.findViewById(R.id.xRecyclerView)).getRecyclerView();
    }

    /** The fee screen with the first house's unpaid bills shown. */
    private void open() throws Exception {
        Resident.logIn();
        controller = Robolectric.buildActivity(PropertyPayActivity.class).setup();
        pay = controller.get();
        waitFor(() -> bills().getChildCount() == 2);
    }

    // J87: the first house of the resident and its two unpaid bills.
    @Test
    public void showsTheFirstHousesUnpaidBills() throws Exception {
        open();
        assertEquals("1栋1单元101", ((TextView) pay.findViewById(R.id.tv_home)).getText().toString());
        assertEquals(2, bills().getAdapter().getItemCount());
    }

    // J88: nothing ticked is refused; ticking both bills sums them and 缴费 opens the payment for them.
    // The house list is not doubled when the screen comes back.
    @Test
    public void ticksBillsAndGoesToPay() throws Exception {
        open();
        pay.findViewById(R.id.tv_pay).performClick();
        assertEquals("结算金额必须大于0", ShadowToast.getTextOfLatestToast());
        bills().getChildAt(0).performClick();
        bills().getChildAt(1).performClick();
        assertEquals("￥241.00", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
        pay.findViewById(R.id.tv_pay).performClick();
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayMoneyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1,2", next.getStringExtra("payId"));
        assertEquals("1", next.getStringExtra("houseId"));
        assertEquals("100", next.getStringExtra("orginId"));

        controller.pause().resume();
        // The bills come again, unticked.
        waitFor(() -> !((PayBean) ((XRecyclerView) pay.findViewById(R.id.xRecyclerView)).getAdapter().getData(0).get(0)).isBaseSelect());
        pay.findViewById(R.id.ll_home).performClick();
        ListView houses = shadowOf(pay.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        assertEquals(2, houses.getCount());
    }

    // J89: WeChat answers the order unpaid; the screen says so and the bills stay unpaid.
    @Test
    public void payingIsAnsweredUnpaid() throws Exception {
        Resident.logIn();
        PayMoneyActivity money = Robolectric.buildActivity(PayMoneyActivity.class, new Intent().putExtra("money", "￥241.00")
                .putExtra("orginId", "100").putExtra("houseId", "1").putExtra("payId", "1,2")).setup().get();
        money.findViewById(R.id.tv_pay).performClick();
        waitFor(() -> shadowOf(money).peekNextStartedActivity() != null);
        Intent answer = shadowOf(money).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(true, entry.isFinishing());
        assertEquals(2, BaseApi.createApi(Api.class).payMoney("1").blockingFirst().getData().size());
    }
}
