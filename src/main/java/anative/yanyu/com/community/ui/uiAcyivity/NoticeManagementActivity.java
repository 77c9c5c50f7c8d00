/*
 * Lists the notification (hint) settings of one device and lets the user switch each one on or
 * off. initView works out the device id from the DeviceBean extra and builds the adapter. The list
 * is requested from the presenter by initData and by every refresh; results arrive in succes and
 * failures in faled. Toggles come back as EventBus events of type 300109 carrying a
 * NoticeManagerBean. The subscriber sends an update request directly through the Api and reloads
 * the list when the response code is 200. Registration with EventBus happens in onCreate and is
 * undone in onDestroy.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.FingerBean;
import anative.yanyu.com.community.entity.NoticeManagerBean;
import anative.yanyu.com.community.ui.adapter.NoticeManagerAdapter;
import anative.yanyu.com.community.ui.uiPresent.NoticeManagerPresenter;
import anative.yanyu.com.community.ui.view.NoticeManagerView;
import anative.yanyu.com.community.widget.EditDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

/**
 * 消息通知
 */
@YContentView(R.layout.activity_usermanager2)
public class NoticeManagementActivity extends BaseActivity<NoticeManagerPresenter> implements NoticeManagerView, View.OnClickListener {


    protected RecyclerView rv;

    protected SmartRefreshLayout refreshLayout;
    NoticeManagerAdapter adapter;
    int page = 1;
    List<NoticeManagerBean> list = new ArrayList<>();
    private List<FingerBean> listBean = new ArrayList<>();
    String deviceID;
    DeviceBean bean;

    @Override
    protected NoticeManagerPresenter createPresenter() {
        return new NoticeManagerPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        // DeviceID is used when it is non-empty, otherwise the bean's id; e.g. DeviceID "" and id
        // "12" give "12". The adapter receives the same choice, computed again a few lines below.
        deviceID = TextUtils.isEmpty(bean.getDeviceID()) ? bean.getId() : bean.getDeviceID();
        rv = (RecyclerView) findViewById(R.id.rv);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        String deviceId = TextUtils.isEmpty(bean.getDeviceID()) ? bean.getId() : bean.getDeviceID();
        adapter = new NoticeManagerAdapter(R.layout.item_adpeople, list, deviceId);
        rv.setAdapter(adapter);
        // initRefresh runs here and again from onResume. Each call starts an automatic refresh and
        // reinstalls the listener.
        initRefresh();
    }

    @Override
    protected void initData() {
        mPresenter.getHintList(deviceID + "");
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

    private Menu menu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.menu = menu;


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2 && !TextUtils.isEmpty(item.getTitle())) {
            showEditDialog(toolbar);
        }
        return super.onOptionsItemSelected(item);
    }

    public void showEditDialog(View v) {
        EditDialog editDialog = new EditDialog(this);
        editDialog.show();
        editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String value) {
            }

            @Override
            public void negCliclListener(String value) {
            }
        }, "录入新指纹", "请在输入框内填写指纹的备注", "开始录入指纹");
    }


    @Override
    public void succes(List<NoticeManagerBean> list) {
        // The received list becomes both the field and the adapter's data, so every response
        // replaces the whole list. An empty response installs the empty_tx view.
        this.list = list;
        refreshLayout.finishRefresh(true);
        this.list = list;
        adapter.replaceData(this.list);
        if (list.size() == 0) {
            View view = getLayoutInflater().inflate(R.layout.empty_tx, null);
            adapter.setEmptyView(view);
        }
    }

    @Override
    public void faled() {
        // Only the refresh is ended, since load-more is disabled in initRefresh.
        refreshLayout.finishRefresh(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity eventEntity) {
        // Reacts only to type 300109. The data is then cast to NoticeManagerBean without a check,
        // so that event type must carry one.
        if (eventEntity.getType() == 300109) {
            NoticeManagerBean bean = (NoticeManagerBean) eventEntity.getData();
            // The value sent is the reverse of the current state: an inactive bean (isActived
            // false) sends "1", and an active one sends "0".
            if (!bean.isActived()) {//关闭
                openDevicef("" + deviceID, "" + bean.getPermissionID(), "1");
            } else {//开启
                openDevicef("" + deviceID, "" + bean.getPermissionID(), "0");
            }
        }
    }


    /**
     * The deviceID parameter shadows the field, which is why the reload below names
     * NoticeManagementActivity.this.deviceID explicitly. The shown callers pass the field's value,
     * so both are the same.
     */
    private void openDevicef(String deviceID, String pid, String actived) {
        Api api = BaseApi.createApi(Api.class);
        Observable<CommonEntity3<Object>> observable = api.updateHint(deviceID, pid, actived);
        BaseApi.request(observable, new Observer<CommonEntity3<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3<Object> value) {
                XToastUtil.showToast(value.getMessage());
                // State code 200 counts as success and reloads the list through the presenter.
                // onError shows the exception message instead.
                if (value.getStateCode() == 200) {
                    mPresenter.getHintList("" + NoticeManagementActivity.this.deviceID);
                } else {
                    XToastUtil.showToast(value.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }


    private void initRefresh() {
        refreshLayout.autoRefresh();
        // Load-more is off because getHintList takes only the device id and returns the whole
        // list. onRefresh resets page and asks again.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                mPresenter.getHintList("" + deviceID);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard matters because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        initRefresh();
    }


    @Override
    protected void initListener() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to, and
        // holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
