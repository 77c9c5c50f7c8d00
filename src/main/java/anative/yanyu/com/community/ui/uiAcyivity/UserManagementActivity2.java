/*
 * Lists the fingerprints stored on one device, twenty per page, and lets the user enrol a new
 * fingerprint with a note or switch a fingerprint on or off. The device ID comes from the
 * DeviceBean extra and falls back to its plain id when empty. page and listBean hold the paging
 * state: a refresh and each successful toggle restart at page 1, load-more moves forward, and
 * success appends every page to listBean before handing the whole list to the adapter. Toggle
 * requests arrive over EventBus and go straight to the API.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.entity.fingerBean2;
import anative.yanyu.com.community.ui.adapter.FingerListAdapter;
import anative.yanyu.com.community.ui.uiPresent.UserManagerPresenters;
import anative.yanyu.com.community.ui.view.UserManagerView2;
import anative.yanyu.com.community.widget.EditDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_usermanager2)
public class UserManagementActivity2 extends BaseActivity<UserManagerPresenters> implements UserManagerView2, View.OnClickListener {
    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;
    String tag = "指纹列表";
    /**
     * userList is only given to the adapter when it is built. Later loads reach the adapter
     * through listBean.
     */
    List<fingerBean2.DataBean.RowsBean> userList = new ArrayList<>();
    /**
     * Holds every row loaded since the last page-1 reply, and is cleared only when a page-1 reply
     * arrives.
     */
    private List<fingerBean2.DataBean.RowsBean> listBean = new ArrayList<>();
    int page = 1;
    FingerListAdapter adapter;
    DeviceBean bean;
    String deviceID;

    @Override
    protected UserManagerPresenters createPresenter() {
        return new UserManagerPresenters();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        // An empty deviceID falls back to the record's own id, as on the user screen.
        deviceID = TextUtils.isEmpty(bean.getDeviceID()) ? bean.getId() : bean.getDeviceID();
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        adapter = new FingerListAdapter(R.layout.item_adpeople, userList, deviceID, this);
        rv.setAdapter(adapter);
        // initRefresh is called again from onResume, so each return to this screen reloads from
        // page 1.
        initRefresh();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        // Asks for the current page with a page size of 20. The reply comes back through success
        // or faild.
        mPresenter.getZWlist(deviceID, page + "", "20");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                // This starts AddPeopleActivity without a DeviceBean extra.
                startActivity(new Intent(this, AddPeopleActivity.class));
                break;
        }
    }

    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;
        menu.add(0, 2, 0, getString(R.string.menu_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                // On this screen, item 2 opens the enrolment dialog rather than another screen.
                showEditDialog(toolbar);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    public void showEditDialog(View view) {
        EditDialog editDialog = new EditDialog(this);
        editDialog.show();
        editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String note) {
                // An empty note stops here with a prompt, so no enrolment request is ever sent
                // without a note.
                if (TextUtils.isEmpty(note)){
                    XToastUtil.showToast("请输入内容");
                    return;
                }
                // The note and the device ID go to the presenter to start enrolling a fingerprint.
                mPresenter.addZW(note, deviceID);
            }

            @Override
            public void negCliclListener(String note) {

            }

        }, "录入新指纹", "请在输入框内填写指纹的备注", "开始录入指纹");
    }

    /**
     * Toggles a fingerprint's state when an item of type 300108 is posted.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        if (event.getType() == 300108) {
            // The event data is cast to a fingerprint row, so every 300108 event must carry one.
            fingerBean2.DataBean.RowsBean bean = (fingerBean2.DataBean.RowsBean) event.getData();
            if (!bean.isActived()) {
                // An inactive fingerprint is sent "1" and an active one "0", which flips the state
                // the list shows.
                openDevicef(deviceID + "", bean.getId() + "", "1");
            } else {
                openDevicef(deviceID + "", bean.getId() + "", "0");

            }

        }

    }

    private void initRefresh() {
        // Each call starts an automatic refresh and replaces the listener. Because onResume also
        // calls this, the screen reloads page 1 whenever it comes back to the front.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is moved forward before the request so that success sees the new number and
                // appends. An empty or failed reply steps it back.
                page++;
                mPresenter.getZWlist(deviceID, page + "", "20");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getZWlist(deviceID, page + "", "20");
            }
        });
    }

    private void openDevicef(String deviceID, String fingerID, String isOpen) {
        Api service = BaseApi.createApi(Api.class);
        // Unlike the user screen, this toggles a fingerprint's state through updateFingerStates.
        Observable<CommonEntity3> observable = service.updateFingerStates(deviceID, fingerID, isOpen);
        BaseApi.request(observable, new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 t) {
                if (t.getStateCode() == 200) {
                    // This reloads from page 1, as a refresh does, so no loaded page is added again.
                    page = 1;
                    mPresenter.getZWlist(deviceID, page + "", "20");
                } else {
                    XToastUtil.showToast(t.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show the exception text, and the list keeps its current rows.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus.register throws for a subscriber that is already registered, so that is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }

    /**
     * 解除注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void success(List<fingerBean2.DataBean.RowsBean> data) {
        // A page-1 reply replaces everything. listBean is cleared first so a refresh never shows
        // rows twice.
        if (page == 1) {
            refreshLayout.finishRefresh(true);
            listBean.clear();
            if (data.size() == 0) {
                adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
            }
        } else {
            // An empty later page means there are no more rows. page is stepped back so the next
            // load-more asks for the same page: if page 3 comes back empty, page returns to 2 and
            // the next load-more asks for 3 again.
            if (data.size() == 0) {
                page--;
            }
            refreshLayout.finishLoadMore();
        }
        listBean.addAll(data);
        // The adapter always receives the full accumulated list, not only the new page.
        adapter.replaceData(listBean);
    }

    @Override
    public void faild() {
        // A later page is stepped back so a retry asks for the same page again; page 1 stays. Both
        // finishers are called because the failed request may have been a refresh or a load-more.
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh(false);
        refreshLayout.finishLoadMore(false);
    }

    @Override
    public void getUserList(List<UserListBean> data) {

    }

    @Override
    public void loadDataFailure(String msg) {

    }

}
