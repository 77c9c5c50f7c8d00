/*
 * Home security screen that lists a banner, devices and lock devices in one XRecyclerView, filled
 * by SecurityPresenter. initListener binds three holders and the pull-to-refresh delegate.
 * initData sends the first requests when a user id is stored, and refresh sends them again from
 * the refresh icon or the pull gesture. Each presenter callback writes its list into its own
 * adapter slot: the banner into 0, devices into 1 and locks into 2. The device and lock callbacks
 * share two counters that decide whether the empty-state add button and image are shown.
 */
package anative.yanyu.com.community.ui.main.security;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.HomeListBean;
import anative.yanyu.com.community.entity.SecurityEntity;
import anative.yanyu.com.community.itemdecoration.BottomDecoration;
import anative.yanyu.com.community.ui.main.security.holder.HouseHolder;
import anative.yanyu.com.community.ui.main.security.holder.HouseTopHolder;
import anative.yanyu.com.community.ui.main.security.holder.HouseWifiHolder;
import anative.yanyu.com.community.ui.uiAcyivity.OpenDorActivity;
import anative.yanyu.com.community.widget.IOSActionSheetDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.recyclerView.NoDataDefaultHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.norvatra.Constant;
import com.norvatra.activity.AddLockActivity;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.msdy.base.base.BaseFragment;
import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * 家安
 */
@YContentView(R.layout.fragment_main_security)
public class SecurityFragment extends BaseFragment<SecurityPresenter> implements SecurityView, View.OnClickListener {
    protected ImageView ivRefresh;
    protected XRecyclerView xRecyclerView;
    private List<String> list_path;
    private List<BaseItemData> list_type;
    /**
     * Order matters: the sheet's click handlers open OpenDorActivity for position 0 and
     * AddLockActivity for position 1.
     */
    List<IOSActionSheetDialog.SheetItem> sheetItems = new ArrayList<>();
    String tag = "首页";
    protected View rootView;
    protected ImageView ivAdd;
    /**
     * Keeps the last non-empty home list from getgetHomeList; an empty reply leaves it unchanged.
     */
    List<HomeListBean> list = new ArrayList<>();
    private Button btnAdd;
    /**
     * Read once when the fragment object is created, so getBanner uses the org id stored at that
     * moment.
     */
    String orgId = X.prefer().getString(MyContext.orgID);
    protected LinearLayout imageview;

    @Override
    protected SecurityPresenter createPresenter() {
        return new SecurityPresenter();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        xRecyclerView = rootView.findViewById(R.id.xRecyclerView);
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        ivRefresh.setOnClickListener(this);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
        btnAdd = rootView.findViewById(R.id.bt_add);
        btnAdd.setOnClickListener(this);
        imageview = rootView.findViewById(R.id.imageview);
    }

    @Override
    protected void initListener() {
        // Binds one holder per item type before any data arrives, then sets NoDataDefaultHolder as
        // the adapter's default holder.
        xRecyclerView.getAdapter().bindHolder(new HouseTopHolder(xRecyclerView));
        xRecyclerView.getAdapter().bindHolder(new HouseHolder(xRecyclerView));
        xRecyclerView.getAdapter().bindHolder(new HouseWifiHolder(xRecyclerView));
        xRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        xRecyclerView.getAdapter().onAttachedToRecyclerView(xRecyclerView.getRecyclerView());
        xRecyclerView.getAdapter().setDefaultHolder(new NoDataDefaultHolder());
        xRecyclerView.getRecyclerView().addItemDecoration(new BottomDecoration(mContext));
        xRecyclerView.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                // refresh only starts requests, so the spinner ends at once rather than waiting
                // for the replies.
                refresh();
                refreshLayout.endRefreshing();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false turns off load-more, because the list has no paging.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        // Without a stored user id no request is sent here, and the list shows its default holder
        // until a refresh.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))) {
            mPresenter.getList();
            mPresenter.getDataList(X.prefer().getString(MyContext.User_id));
            mPresenter.getBanner(orgId);
            mPresenter.getDviceList();
        }
        list_type = new ArrayList<>();
        list_type.add(new BaseItemData("标准版", 0));
        list_type.add(new BaseItemData("可对话讲机", 1));
        // These two entries are the labels shown in the action sheet, both drawn in the same
        // color.
        sheetItems.add(new IOSActionSheetDialog.SheetItem("标准版", "#007aff"));
        sheetItems.add(new IOSActionSheetDialog.SheetItem("可对话讲机", "#007aff"));

    }

    @Override
    public int getTitle() {
        return R.string.null_str;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_refresh) {
            refresh();
        } else if (v.getId() == R.id.iv_add) {
            // The add icon shows the sheet right away, while bt_add below shows the same sheet
            // only through X.user().jumpNext.
            new IOSActionSheetDialog.Builder(mActivity)
                    .setSheetItemList(sheetItems)
                    .setOnItemClickListener(new IOSActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(LinearLayout layout, View view, int position) {
                            if (position == 0) {
                                startActivity(new Intent(getActivity(), OpenDorActivity.class));
                            } else if (position == 1) {
                                startActivity(new Intent(getActivity(), AddLockActivity.class));
                            }
                        }
                    })
                    .setTitleSize(20)
                    .build()
                    .show();

        } else if (v.getId() == R.id.bt_add) {
            X.user().jumpNext(new Runnable() {
                @Override
                public void run() {
                    new IOSActionSheetDialog.Builder(mActivity)
                            .setSheetItemList(sheetItems)
                            .setOnItemClickListener(new IOSActionSheetDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(LinearLayout layout, View view, int position) {
                                    if (position == 0) {
                                        startActivity(new Intent(getActivity(), OpenDorActivity.class));
                                    } else if (position == 1) {
                                        startActivity(new Intent(getActivity(), AddLockActivity.class));
                                    }
                                }
                            })
                            .setTitleSize(20)
                            .build()
                            .show();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void refresh() {
        mPresenter.getList();
        mPresenter.getDviceList();
        Constant.getUser();
        // The lock-device list needs a stored user id, while the home list and device list are
        // requested in any case.
        if (!TextUtils.isEmpty(X.prefer().getString(MyContext.User_id))) {
            mPresenter.Lock2_getDeviceList();
        }
    }

    @Override
    public void setImgList(List<String> list) {
        list_path = list;
    }

    @Override
    public void getBanner(String data) {
        // The banner JSON string goes into a one-item list because adapter slot 0 takes a list.
        List<String> list = new ArrayList<>();
        list.add(data);
        xRecyclerView.getAdapter().setData(0, list);
        // Each banner reply also triggers a new home list request.
        mPresenter.getList();
    }

    @Override
    public void getgetHomeList(List<HomeListBean> data) {
        // A reply with no items keeps the previous list.
        if (data.size() > 0) {
            list = data;
        }
    }

    /**
     * deviceCount and lockCount hold the counts from the last device and lock-device responses.
     */
    int deviceCount = 0;
    int lockCount = 0;

    @Override
    public void getDeviceList(List<DeviceBean> data) {
        deviceCount = data.size();
        // The add button and image show only when both this count and the last lock count are zero,
        // whichever response arrives last.
        xRecyclerView.getAdapter().setData(1, data);
        if (data.size() > 0 || lockCount > 0) {
            btnAdd.setVisibility(View.GONE);
            imageview.setVisibility(View.GONE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getAreaOrg() {

    }

    @Override
    public void setDataList(List<SecurityEntity> list) {

    }

    @Override
    public void getLock2DeviceList(List<ResponseDeviceListBean.Data.DeviceList> data) {
        // For example, a lock reply with 0 devices after a device reply with 3 leaves the button
        // hidden, and it shows only if that device reply also had 0.
        lockCount = data.size();
        xRecyclerView.getAdapter().setData(2, data);
        if (lockCount <= 0 && deviceCount <= 0) {
            btnAdd.setVisibility(View.VISIBLE);
            imageview.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.GONE);
            imageview.setVisibility(View.GONE);
        }
    }

    @Override
    public void success(String data) {

    }
}
