/*
 * Collects a repair report and hands it to ReportRepairPresenter.save. initData asks the presenter
 * for property and owner data, and the view callbacks houseMsg and userMsg fill the house list,
 * houseId and the phone field. Taps on the type and house rows open SelectDefaultTypePopup lists
 * built from TYPES and houses, and their callbacks store the chosen item and show its name. Submit
 * reads the trimmed fields together with that stored state.
 */
package anative.yanyu.com.community.ui.reportRepair;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;
import com.msdy.mob.utils.login.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Repair report: type (the four of the repair list: "0" to "3"), house (the first one until
 * another is picked), summary, content, contact name and phone (the owner's number filled in). It
 * closes once the server saves the report.
 */
@YContentView(R.layout.activity_report_repair)
public class ReportRepairActivity extends BaseActivity<ReportRepairPresenter> implements ReportRepairView {
    /**
     * The index of each entry is the type code sent on submit: entry i becomes BaseItemData(name,
     * i), and submit sends String.valueOf(getBaseIndex()), so "管道维修" goes out as "1".
     */
    private static final String[] TYPES = {"电梯类型", "管道维修", "水管维修", "家具维修"};

    protected TextView tvType;
    protected TextView tvHome;
    protected EditText etTitle, etContent, etName, etPhone;
    /**
     * Stays null until the user picks a type, and submit then sends "" as the type. It is also
     * handed back to the popup so the popup can mark the current choice.
     */
    private BaseItemData selectType;
    private BaseItemData selectHome;
    /**
     * Popup item i is built from houses.get(i), so the popup callback looks the house up here by
     * getBaseIndex().
     */
    private List<PayBean> houses = new ArrayList<>();
    /**
     * Stays "" until houseMsg brings a non-empty list or the user picks a house. Submit sends
     * whatever it holds.
     */
    private String houseId = "";

    @Override
    protected ReportRepairPresenter createPresenter() {
        return new ReportRepairPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvHome = (TextView) findViewById(R.id.tv_home);
        etTitle = (EditText) findViewById(R.id.et_title);
        etContent = (EditText) findViewById(R.id.et_content);
        etName = (EditText) findViewById(R.id.et_name);
        etPhone = (EditText) findViewById(R.id.et_phone);
    }

    @Override
    protected void initListener() {
        tvType.setOnClickListener(this);
        tvHome.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter.property();
        mPresenter.getOwern();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_type) {
            List<BaseItemData> items = new ArrayList<>();
            for (int i = 0; i < TYPES.length; i++) {
                items.add(new BaseItemData(TYPES[i], i));
            }
            new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                @Override
                public void callBack(BaseItemData data) {
                    selectType = data;
                    tvType.setText(data.getBaseName());
                }
            }).setDataList(items, selectType).showSelect(v);
        } else if (v.getId() == R.id.tv_home) {
            // With no houses loaded there is nothing to choose, so only a toast is shown and no
            // popup opens.
            if (houses.isEmpty()) {
                XToastUtil.showToast("暂无房屋");
                return;
            }
            List<BaseItemData> items = new ArrayList<>();
            for (int i = 0; i < houses.size(); i++) {
                items.add(new BaseItemData(houses.get(i).getName(), i));
            }
            new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                @Override
                public void callBack(BaseItemData data) {
                    selectHome = data;
                    tvHome.setText(data.getBaseName());
                    // Maps the picked row back to its house through the index given when the items
                    // were built.
                    houseId = houses.get(data.getBaseIndex()).getId();
                }
            }).setDataList(items, selectHome).showSelect(v);
        } else if (v.getId() == R.id.tv_submit) {
            // The arguments go in this order: type code, title, content, the fixed "0", name,
            // phone, the stored MyContext.orgID, houseId and an empty String array. None is
            // checked here.
            mPresenter.save(selectType == null ? "" : String.valueOf(selectType.getBaseIndex()),
                    etTitle.getText().toString().trim(), etContent.getText().toString().trim(), "0",
                    etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                    X.prefer().getString(MyContext.orgID), houseId, new String[0]);
        }
    }

    @Override
    public void saveMsg() {
        XToastUtil.showToast("提交成功");
        finish();
    }

    @Override
    public void houseMsg(List<PayBean> list) {
        // A null or empty list leaves the earlier houses and houseId in place. Otherwise the first
        // house becomes the default.
        if (list != null && list.size() > 0) {
            houses = list;
            tvHome.setText(list.get(0).getName());
            houseId = list.get(0).getId();
        }
    }

    @Override
    public void userMsg(UserInfo userInfo) {
        // The owner's mobile is filled in only while the field is empty, so text the user already
        // typed is not overwritten when this callback arrives late.
        if (userInfo != null && etPhone.getText().length() == 0) {
            etPhone.setText(userInfo.getMobile());
        }
    }
}
