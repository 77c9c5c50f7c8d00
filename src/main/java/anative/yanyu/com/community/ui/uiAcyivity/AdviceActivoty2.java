/*
 * Lets the user pick a feedback category from a popup and shows the chosen name on screen.
 * initData builds a fixed list of four categories. The click handler set up in initView hands that
 * list and the current choice to SelectDefaultTypePopup, whose callback stores the pick in
 * select_type. No presenter is created and every view callback is empty, so nothing here sends the
 * choice anywhere.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;
import anative.yanyu.com.community.ui.uiPresent.PersonMsgPresenter;
import anative.yanyu.com.community.ui.view.PersomMsgView;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.activiyt_advice)
public class AdviceActivoty2 extends BaseActivity<PersonMsgPresenter> implements PersomMsgView {


    protected TextView textviewAd;
    protected Button btSumit;

    /**
     * Null until the first pick; it is passed to the popup as the current choice each time the
     * popup opens.
     */
    private BaseItemData select_type;//意见类型
    private List<BaseItemData> list_type;

    private LinearLayout ll_advicemsg;//选择意见类型

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        textviewAd = (TextView) findViewById(R.id.textview_ad);
        btSumit = (Button) findViewById(R.id.bt_sumit);
        ll_advicemsg = (LinearLayout) findViewById(R.id.ll_advicemsg);
        ll_advicemsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every tap, so it always gets the latest list and
                // selection.
                SelectDefaultTypePopup selectPopup = new SelectDefaultTypePopup(mContext , new SelectDefaultTypePopup.Listener() {
                    @Override
                    public void callBack(BaseItemData data) {
                        // Kept so that the next popup receives it as the current choice.
                        select_type = data;
                        textviewAd.setText(select_type.getBaseName());
                    }
                });
                selectPopup.setDataList(list_type,select_type).showSelect(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Ids run from 0 to 3 in list order, so 其他 carries id 3.
        list_type = new ArrayList<>();
        list_type.add(new BaseItemData("功能建议", 0));
        list_type.add(new BaseItemData("订单建议", 1));
        list_type.add(new BaseItemData("订单建反馈", 2));
        list_type.add(new BaseItemData("其他", 3));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected PersonMsgPresenter createPresenter() {
        return null;
    }

    @Override
    public void success() {

    }

    @Override
    public void failed() {

    }

    @Override
    public void headSuccess(String headUrl) {

    }

    @Override
    public void loginOut(String msg, boolean isLoginOut) {

    }

    @Override
    public void logoutFailed() {

    }
}
