/*
 * Shows the users attached to one device and lets the user add people or switch a user's access on
 * or off. The device arrives as a serialized DeviceBean extra, and its device ID (or its plain id
 * when that is empty) keys every request. The presenter loads the whole list and reports back
 * through getUserList or loadDataFailure, which fill the adapter or show the error and stop the
 * spinners. Toggle requests arrive over EventBus and go straight to the API. A reply with state
 * code 200 reloads the list.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.entity.UserManagerBean;
import anative.yanyu.com.community.ui.adapter.UserManagerAdapter;
import anative.yanyu.com.community.ui.uiPresent.UserManagerPresenter;
import anative.yanyu.com.community.ui.view.UserManagerView;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.mob.utils.login.UserInfo;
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

@YContentView(R.layout.activity_usermanager)
public class UserManagementActivity extends BaseActivity<UserManagerPresenter> implements UserManagerView, View.OnClickListener {
    protected LinearLayout linSub;
    protected Button btLogin;
    private UserManagerAdapter adapter;
    private List<UserListBean> listBean = new ArrayList<>();
    int page = 1;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView rv;
    String tag = "用户管理";
    DeviceBean bean;
    String deviceID;
    protected View viewLine;

    @Override
    protected UserManagerPresenter createPresenter() {
        return new UserManagerPresenter();
    }

    @Override
    protected void initView() {
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        // Some device records carry an empty deviceID, and the record's own id is used instead: a
        // deviceID of "" with an id of "15" gives "15".
        deviceID = TextUtils.isEmpty(bean.getDeviceID()) ? bean.getId() : bean.getDeviceID();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        viewLine = findViewById(R.id.view_line);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        linSub = (LinearLayout) findViewById(R.id.lin_sub);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        rv = (RecyclerView) findViewById(R.id.xRecyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Item id 2 is the one onOptionsItemSelected matches, and that handler also checks that
        // the menu_add title is not empty.
        menu.add(0, 2, 0, getString(R.string.menu_add)).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == 2) {
            if (!TextUtils.isEmpty(item.getTitle())) {
                // The DeviceBean is passed on so the add screen works on the same device.
                startActivity(new Intent(this, AddPeopleActivity.class).putExtra("DeviceBean", bean));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    List<UserListBean> userList;

    @Override
    protected void initListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // userList is only assigned in getUserList, so the adapter shows no rows until the first
        // load replaces its data.
        adapter = new UserManagerAdapter(R.layout.item_adpeople, userList, this, deviceID);
        rv.setAdapter(adapter);
        // Load-more is closed off here and disabled in initRefresh, because the user list always
        // comes back whole rather than in pages.
        mRefreshLayout.finishLoadMore(false);
        initRefresh();
    }

    @Override
    protected void initData() {

        mPresenter.getUserList("" + deviceID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_login:
                startActivity(new Intent(this, AddPeopleActivity.class).putExtra("DeviceBean", bean));
                break;
        }
    }


    @Override
    public void loadDataFailure(String msg) {
        // lin_sub is made visible on failure. Both finishers are called because the failed load
        // may have come from either gesture.
        linSub.setVisibility(View.VISIBLE);
        page--;
        XToastUtil.showToast(msg);
        mRefreshLayout.finishRefresh(false);
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void getUserList(List<UserListBean> data) {
        mRefreshLayout.finishRefresh(true);

        userList = data;
        // replaceData swaps in the full new list. An empty list also gets the empty_tx layout as
        // the adapter's empty view.
        adapter.replaceData(userList);
        if (userList.size() == 0) {
            adapter.setEmptyView(getLayoutInflater().inflate(R.layout.empty_tx, null));
        }
    }

    @Override
    public void success(int code, UserInfo t) {

    }

    private void initRefresh() {
        // autoRefresh starts the refresh animation, which runs onRefresh through the listener set
        // below. Load-more stays off because the list is not paged.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // page is reset even though getUserList sends only the device ID.
                page = 1;
                mPresenter.getUserList("" + deviceID);
            }
        });
    }

    /**
     * Toggles a user's access when an item of type 300107 is posted.
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity event) {
        if (event.getType() == 300107) {
            // The event data is cast to UserListBean, so every 300107 event must carry one.
            UserListBean bean = (UserListBean) event.getData();
            if (!bean.isActived()) {
                // An inactive user is sent isOpen "1" and an active one "0", so each event flips
                // the state the list currently shows.
                openDevicef(deviceID + "", bean.getId() + "", "1");
            } else {
                openDevicef(deviceID + "", bean.getId() + "", "0");

            }

        }

    }

    /**
     * This deviceID parameter shadows the field, and the only callers pass that field's value as a
     * String.
     */
    private void openDevicef(String deviceID, String userID, String isOpen) {
        Api service = BaseApi.createApi(Api.class);
        Observable<CommonEntity3<UserManagerBean>> observable = service.openDevice(deviceID, userID, isOpen);
        BaseApi.request(observable, new Observer<CommonEntity3<UserManagerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3<UserManagerBean> t) {
                // Only state code 200 counts as success. The list is then reloaded so the row
                // shows the server's new state, and any other code shows the server message
                // instead.
                if (t.getStateCode() == 200) {

                    mPresenter.getUserList("" + deviceID);
                } else {
                    XToastUtil.showToast(t.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parsing errors show the exception text, and the list is left
                // unchanged.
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
        // EventBus.register throws if this subscriber is already registered, so that is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 解除注册
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops toggle events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
