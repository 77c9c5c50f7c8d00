/*
 * Shows the community home screen and fills it from the answers CommunityPresenter sends back
 * through the CommunityView callbacks. initData starts the chain only when a user id is stored.
 * getList's communities reach getgetHomeList, which picks the first one, saves its name and org id
 * to preferences, and asks for notices, life services, public services and a person check for that
 * org id. Each answer fills its own part of the layout, and checkPerson chooses which string array
 * fills the tab pager, whose clicks open screens by label. Picking another community in the
 * address popup repeats the same four requests, using list_type indices that point back into
 * dateList.
 */
package anative.yanyu.com.community.ui.main.community;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.LifeBean;
import anative.yanyu.com.community.entity.NoticeBean;
import anative.yanyu.com.community.entity.PayBean;
import anative.yanyu.com.community.entity.PublishLifeBean;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;
import anative.yanyu.com.community.ui.complaint.ComplaintActivity;
import anative.yanyu.com.community.ui.eventHandle.EventHandleActivity;
import anative.yanyu.com.community.ui.main.community.adapter.GridAdapter;
import anative.yanyu.com.community.ui.main.security.holder.NoticeHolder;
import anative.yanyu.com.community.ui.noticeNew.NoticeNewActivity;
import anative.yanyu.com.community.ui.oneCallPolice.OneCallPoliceActivity;
import anative.yanyu.com.community.ui.propertyPay.PropertyPayActivity;
import anative.yanyu.com.community.ui.reportRepair.ReportRepairActivity;
import anative.yanyu.com.community.ui.uiAcyivity.ShareCarActivity;
import anative.yanyu.com.community.widget.TabViewPager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.GridViewForScrollView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.msdy.base.base.BaseFragment;
import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the click listener for the address row, the ll_fw row and the alarm text, which
 * are all registered in initView.
 */
@YContentView(R.layout.fragment_main_community)
public class CommunityFragment extends BaseFragment<CommunityPresenter> implements CommunityView, View.OnClickListener {

    @Override
    protected CommunityPresenter createPresenter() {
        return new CommunityPresenter();
    }

    @Override
    public int getTitle() {
        return R.string.title_community;
    }

    /**
     * Views bound in initView. relative and imageview swap visibility in getgetHomeList, depending
     * on whether any community came back.
     */
    protected LinearLayout imageview;
    protected RelativeLayout relative;
    protected TextView tvAddress;
    protected RelativeLayout rlAddress;
    protected TabViewPager tabViewPager;
    protected GridViewForScrollView gridView;
    protected TextView title3;
    protected TextView time3;
    protected LinearLayout llFw;
    protected TextView pubTitle1;
    protected TextView pubTime1;
    protected TextView publicTitle2;
    protected TextView publicTime2;
    protected TextView textBaojin;
    protected GridViewForScrollView gridView2;
    protected XRecyclerView xRecyclerView;
    protected TextView tvTitle3;

    protected View rootView;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
        rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        rlAddress.setOnClickListener(this);
        // toolbar has no declaration in this class, so this assigns a field inherited from
        // BaseFragment.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        tabViewPager = (TabViewPager) view.findViewById(R.id.tabViewPager2);
        gridView = (GridViewForScrollView) view.findViewById(R.id.gridView);
        title3 = (TextView) view.findViewById(R.id.title3);
        time3 = (TextView) view.findViewById(R.id.time3);
        llFw = (LinearLayout) view.findViewById(R.id.ll_fw);
        llFw.setOnClickListener(this);
        pubTitle1 = (TextView) view.findViewById(R.id.pub_title1);
        pubTime1 = (TextView) view.findViewById(R.id.pub_time1);
        publicTitle2 = (TextView) view.findViewById(R.id.public_title2);
        publicTime2 = (TextView) view.findViewById(R.id.public_time2);
        textBaojin = (TextView) view.findViewById(R.id.text_baojin);
        textBaojin.setOnClickListener(this);
        gridView2 = (GridViewForScrollView) view.findViewById(R.id.gridView2);
        xRecyclerView = (XRecyclerView) view.findViewById(R.id.notice_list);
        tvTitle3 = (TextView) view.findViewById(R.id.tv_title_3);
        imageview = (LinearLayout) view.findViewById(R.id.imageview);
        relative = (RelativeLayout) view.findViewById(R.id.relative);

    }

    /**
     * Tab items for tabViewPager. checkPerson clears and refills this list on every call, so
     * repeated checks do not stack entries.
     */
    List<BaseItemData> list = new ArrayList<>();

    @Override
    protected void initListener() {
        // Logs the count that CommunityPresenter.checkPerson last stored under Person_Date.
        Log.i("身份", " date " + X.prefer().getInt(MyContext.Person_Date));

        // Tabs are routed by their label text, not by index, so the labels in R.array.community
        // and R.array.community2 must match these strings exactly. Some labels only show the
        // not-yet-open toast, and a label matching no branch does nothing.
        tabViewPager.setOnClickItemListener(new TabViewPager.OnClickItemListener() {
            @Override
            public void click(BaseItemData baseItemData) {
                if (baseItemData.getBaseName().toString().equals("投诉建议")) {
                    startActivity(new Intent(getActivity(), ComplaintActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("事件处理")) {
                    startActivity(new Intent(getActivity(), EventHandleActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("物业缴费")) {
                    startActivity(new Intent(getActivity(), PropertyPayActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("通知公告")) {
                    startActivity(new Intent(getActivity(), NoticeNewActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("物业缴费")) {
                    startActivity(new Intent(getActivity(), PropertyPayActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("报事报修")) {
                    startActivity(new Intent(getActivity(), ReportRepairActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("车位分享")) {
                    startActivity(new Intent(getActivity(), ShareCarActivity.class));
                } else if (baseItemData.getBaseName().toString().equals("投诉建议")) {
                    startActivity(new Intent(getActivity(), ComplaintActivity.class));

                } else if (baseItemData.getBaseName().toString().equals("邻里互动")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("在线投票")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("装修申请")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("社区服务")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("生活服务")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("公共服务")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                } else if (baseItemData.getBaseName().toString().equals("远程抄表")) {
                    XToastUtil.showError("此功能暂未开放，敬请期待！");
                }


            }
        });
        // The adapter is created here but is only attached to gridView in successLife, when a
        // non-empty list arrives.
        gridAdapter = new GridAdapter(mContext);

        gridView.setNumColumns(2);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid item shows the same not-yet-open toast, whatever its position.
                XToastUtil.showError("此功能暂未开放，敬请期待！");

            }
        });
    }

    List<PayBean> payBeanList = new ArrayList<>();
    /**
     * Starts empty so the address click can test its size before getgetHomeList has run. That
     * callback replaces the list rather than appending to it.
     */
    List<HomeListBean> dateList = new ArrayList<>();

    @Override
    protected void initData() {
        // Created before the presenter is asked for communities, because getgetHomeList appends to
        // it and would fail on null.
        list_type = new ArrayList<>();
        X.prefer().getString(MyContext.orgID);
        // Without a stored user id nothing is requested, so the address, notices and tabs keep
        // their layout defaults.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))) {
            // Both requests start here. Only getList's answer drives the rest of the screen,
            // through getgetHomeList.
            mPresenter.getList();
            mPresenter.property();
            xRecyclerView.getAdapter().bindHolder(new NoticeHolder());//设置Rv的holder
            // Gives the recycler view a vertical list layout and attaches its adapter here, before
            // successHome can pass notices to setData.
            xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
            xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        } else {
            XToastUtil.showToast("请登录");
        }

    }

    /**
     * One BaseItemData per community, carrying the community's index in dateList. select_type is
     * the item last picked in the popup and is handed back to it together with this list.
     */
    private List<BaseItemData> list_type = null;
    private BaseItemData select_type;

    GridAdapter gridAdapter;
    private Dialog myDialog;

    @Override
    public void onClick(View v) {
        // This check sits outside the switch and runs before it. ll_fw has no case in the switch,
        // so it only shows the toast.
        if (v.getId() == R.id.ll_fw) {
            XToastUtil.showError("此功能暂未开放，敬请期待！");
        }


        switch (v.getId()) {
            /**
             * 地址
             */
            case R.id.rl_address:
                // With no communities loaded there is nothing to choose from, so the popup is not
                // shown.
                if (dateList.size() == 0 || dateList == null) {
                    XToastUtil.showToast("抱歉，暂无小区");

                    return;
                }
                // The callback stores the pick and re-runs the four requests getgetHomeList makes,
                // this time for the chosen community. Base index i maps to dateList.get(i); for
                // example, picking the second entry gives index 1 and that community's org id.
                new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                    @Override
                    public void callBack(BaseItemData baseItemData) {
                        select_type = baseItemData;
                        tvAddress.setText(baseItemData.getBaseName());
                        X.prefer().setString(MyContext.AreaName, baseItemData.getBaseName());
                        X.prefer().setString(MyContext.orgID, dateList.get(select_type.getBaseIndex()).getOrgID() + "");
                        // HouseID is saved only on a manual pick here, not in getgetHomeList.
                        X.prefer().setString(MyContext.HouseID, dateList.get(baseItemData.getBaseIndex()).getId() + "");
                        mPresenter.getNotice("1", "4", dateList.get(select_type.getBaseIndex()).getOrgID() + "");
                        mPresenter.getLife(dateList.get(select_type.getBaseIndex()).getOrgID() + "");
                        mPresenter.getPublicLife(dateList.get(select_type.getBaseIndex()).getOrgID() + "", "1");
                        mPresenter.checkPerson(dateList.get(select_type.getBaseIndex()).getOrgID() + "");

                    }
                }).setDataList(list_type, select_type).showSelect(v);

                break;
            /**
             * 一键报警
             */
            case R.id.text_baojin:
                startActivity(new Intent(getActivity(), OneCallPoliceActivity.class));
                break;

        }

    }

    @Override
    public void successHome(List<NoticeBean> data) {
        // A null list is replaced by four entries that all reference one NoticeBean with a fixed
        // name and send time, so the list still shows four rows.
        if (data != null) {
            xRecyclerView.getAdapter().setData(0, data);
        } else {
            NoticeBean noticeBean = new NoticeBean();
            noticeBean.setName("暂无数据");
            noticeBean.setSend_time("2018-03-02 12:12:20");
            data = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                data.add(noticeBean);
            }
            xRecyclerView.getAdapter().setData(0, data);
        }

    }

    @Override
    public void successLife(List<LifeBean> data) {
        // Only a non-empty list replaces the grid contents; null or empty keeps whatever was
        // shown. setAdapter runs again on every non-empty answer.
        if (data != null) {
            if (data.size() > 0) {
                gridAdapter.setList(data);
                gridView.setAdapter(gridAdapter);
            }
        }
    }

    /**
     * Only the first two items are shown. A list of one updates the first texts, two or more both;
     * an empty list leaves them unchanged.
     */
    @Override
    public void succesPublish(List<PublishLifeBean> data) {
        if (data != null) {
            if (data.size() == 1) {
                pubTitle1.setText(data.get(0).getName());
                pubTime1.setText(data.get(0).getCreateTime());
            } else if (data.size() >= 2) {
                pubTitle1.setText(data.get(0).getName());
                pubTime1.setText(data.get(0).getCreateTime());
                publicTitle2.setText(data.get(1).getName());
                publicTime2.setText(data.get(1).getCreateTime());
            }
        }
    }

    @Override
    public void getDateList(List<PayBean> dateList) {
    }

    @Override
    public void getgetHomeList(List<HomeListBean> list) {
        // An empty community list hides the address row and the main content and shows imageview
        // instead. A non-empty list selects its first community.
        if (list.size() > 0) {
            this.dateList = list;

            // Each community's position becomes its item index; for example, three communities
            // give indices 0, 1 and 2, matching their places in dateList.
            for (int i = 0; i < list.size(); i++) {
                list_type.add(new BaseItemData(list.get(i).getName(), i));
            }
            tvAddress.setText(dateList.get(0).getName());
            X.prefer().setString(MyContext.AreaName, dateList.get(0).getName());
            X.prefer().setString(MyContext.orgID, list.get(0).getOrgID() + "");
            mPresenter.getNotice("1", "4", list.get(0).getOrgID() + "");
            mPresenter.getLife(list.get(0).getOrgID() + "");
            mPresenter.getPublicLife(list.get(0).getOrgID() + "", "1");
            mPresenter.checkPerson(list.get(0).getOrgID() + "");
            // Main content becomes visible only once at least one community exists.
            relative.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.GONE);


        } else {
            rlAddress.setVisibility(View.GONE);
            relative.setVisibility(View.GONE);
            imageview.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Reloaded on every checkPerson call from one of two string arrays.
     */
    String[] tabs = null;
    String tag = "社区";

    @Override
    public void checkPerson(int number) {
        // A positive count picks R.array.community, and zero or negative picks R.array.community2.
        // So 1 and 0 produce different tab sets.
        if (number > 0) {
            tabs = getResources().getStringArray(R.array.community);

        } else {
            tabs = getResources().getStringArray(R.array.community2);
        }
        // Clearing first means each call yields exactly tabs.length items, indexed 0 to
        // tabs.length minus 1.
        list.clear();
        for (int i = 0; i < tabs.length; i++) {
            list.add(new BaseItemData(tabs[i], i));

        }
        tabViewPager.setListData(list);
    }
}
