/*
 * Lists card entries (FingerBean) for one device in a paged pull-to-refresh RecyclerView and lets
 * the user add one. initData takes the device id from the DeviceBean intent extra. onResume calls
 * initRefresh, whose auto refresh asks the presenter for page 1, and pulling up asks for later
 * pages of 20 rows. Results land in getHiddenCard, which replaces or appends to listBean, and
 * failures land in faild. The toolbar's add item opens an EditDialog whose text goes to addDevice
 * with the device id, and success reloads from page 1.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.FingerBean;
import anative.yanyu.com.community.ui.adapter.HildenPlackAdapter;
import anative.yanyu.com.community.ui.uiPresent.HiddenPlackPresenter;
import anative.yanyu.com.community.ui.view.HiddenPlackView;
import anative.yanyu.com.community.widget.EditDialog;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

@YContentView(R.layout.activity_hiddele)
public class HiddenPlacketListActivity extends BaseActivity<HiddenPlackPresenter> implements HiddenPlackView, View.OnClickListener {


    protected RecyclerView rv;
    HildenPlackAdapter adapter;
    protected SmartRefreshLayout refreshLayout;

    protected Button btAdd;
    /**
     * page starts at 1. It is stepped back when a later page returns nothing or its request fails,
     * so the next load-more asks for the same page again.
     */
    int page=1;
    /**
     * Page size sent with every list request, as a string like the page number.
     */
    String rows="20";
    /**
     * Backing list shared with the adapter. It is cleared when page 1 results arrive and appended
     * to for later pages.
     */
    private List<FingerBean> listBean = new ArrayList<>();
    String deviceID;
    DeviceBean bean;

    @Override
    protected HiddenPlackPresenter createPresenter() {
        return new HiddenPlackPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        btAdd = (Button) findViewById(R.id.bt_add);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter = new HildenPlackAdapter(R.layout.item_ordertype, listBean,HiddenPlacketListActivity.this);
        rv.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // Adds an icon-only item with id 2 that is always shown in the toolbar.
        // onOptionsItemSelected matches on that id to open the add dialog.
        MenuItem item = menu.add(0, 2, 0, "");
        item.setIcon(R.mipmap.add);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            showEditDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void initData() {
        // Requires a DeviceBean under the extra key "DeviceBean"; without it bean is null and
        // getId throws. deviceID is sent with every list request and with addDevice.
        bean= (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        deviceID=bean.getId();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                Intent intent = new Intent(this, AddPeopleActivity.class);
                startActivity(intent);
                break;
        }
    }
    public void showEditDialog() {
        EditDialog editDialog = new EditDialog(this);
        editDialog.show();
        editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String value) {
                Log.i("提示框", "value  " + value);
                // The entered remark and the current device id go to the presenter. A successful
                // add comes back through success, which reloads the list.
                mPresenter.addDevice(value,deviceID);
            }

            @Override
            public void negCliclListener(String value) {
            }
        }, "录入卡信息", "请在输入框内填写卡备注", "开始录卡");
    }

    @Override
    public void success() {
        // initRefresh starts an auto refresh, so the list is fetched again from page 1 after an
        // add.
        initRefresh();
    }

    @Override
    public void getHiddenCard(List<FingerBean> list) {
        // Page 1 means a refresh: its results replace the list, and an empty first page installs
        // the empty_tx view. Later pages are appended; e.g. with 20 rows shown, a page 2 of 15
        // gives 35 entries.
        if (page ==1){
            refreshLayout.finishRefresh(true);
            listBean.clear();
            if (list.size() == 0){
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));

            }
        }else {
            if (list.size() ==0){
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBean.addAll(list);
        adapter.replaceData(listBean);
    }

    @Override
    public void faild() {
        // Undoes the step taken in onLoadMore; a failed refresh keeps page 1. Both finishers are
        // called because the failed request may have been either a refresh or a load-more.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    private void initRefresh() {
        // A pull down asks for page 1 again and a pull up for the next page. The listener is
        // reinstalled on every call, from onResume and after each add.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                mPresenter.getDeviceList(deviceID,page+"",rows);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page=1;
                mPresenter.getDeviceList(deviceID,page+"",rows);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }

    @Override
    protected void initListener() {

    }
}
