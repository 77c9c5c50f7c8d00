/*
 * Shows a grid of device functions for the DeviceBean passed in the intent, and sends each tapped
 * label to a screen, a popup or a presenter request. initListener builds the label list from a
 * string array picked by device type, binds the adapter and its click switch, then asks the
 * presenter for the video list. initData fills the two option lists that the popups read when
 * tapped. Results come back through AllFunctionView: success stores the video list and ends a
 * refresh, and updateDeviceFortify starts a refresh that calls getAll again. EventBus registration
 * follows onCreate and onDestroy.
 */
package anative.yanyu.com.community.ui.allFunction;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.entity.FunctionBean;
import anative.yanyu.com.community.entity.VideoBean;
import anative.yanyu.com.community.popup.SelectDefaultTypePopup;
import anative.yanyu.com.community.ui.adapter.AllFunctionListAdapter;
import anative.yanyu.com.community.ui.openQRCode.OpenQRCodeActivity;
import anative.yanyu.com.community.ui.shake.ShakeActivity;
import anative.yanyu.com.community.ui.uiAcyivity.AddressSetActivity;
import anative.yanyu.com.community.ui.uiAcyivity.DoorBellActivity;
import anative.yanyu.com.community.ui.uiAcyivity.DoorSetActivity;
import anative.yanyu.com.community.ui.uiAcyivity.GetDeviceListActivity;
import anative.yanyu.com.community.ui.uiAcyivity.HiddenPlacketListActivity;
import anative.yanyu.com.community.ui.uiAcyivity.NoticeManagementActivity;
import anative.yanyu.com.community.ui.uiAcyivity.UserManagementActivity;
import anative.yanyu.com.community.ui.uiAcyivity.UserManagementActivity2;
import anative.yanyu.com.community.ui.uiAcyivity.VideoActivity;
import anative.yanyu.com.community.widget.CommomDialog;
import anative.yanyu.com.community.widget.EditDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;
import com.msdy.base.entity.BaseItemData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@YContentView(R.layout.activity_all_function)
public class AllFunctionActivity extends BaseActivity<AllFunctionPresenter> implements AllFunctionView, View.OnClickListener {

    protected RecyclerView rv;
    protected SmartRefreshLayout refreshLayout;

    /**
     * The device this screen acts on, read from the "DeviceBean" extra. Its type id picks the
     * function list, and its id goes with most requests.
     */
    private DeviceBean bean;
    /**
     * Options for the "开门方式" popup, filled in initData; the picked item's index is sent as the way
     * id.
     */
    private List<BaseItemData> list_type;
    /**
     * Options for the "自动回锁" popup, 8 to 20 seconds at indexes 0 to 12, filled in initData.
     */
    private List<BaseItemData> list_device;

    /**
     * The last pick in each popup, handed back to setDataList on the next open of that popup.
     */
    private BaseItemData select_type;
    private BaseItemData select_device;
    /**
     * Replaced in success by the whole received list whenever any entry's name contains "设防状态".
     */
    List<VideoBean> videoList = new ArrayList<>();

    @Override
    protected AllFunctionPresenter createPresenter() {
        return new AllFunctionPresenter();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        rv = (RecyclerView) findViewById(R.id.xRecyclerView);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

    }

    String incallId;
    @Override
    protected void initListener() {
        bean = (DeviceBean) getIntent().getSerializableExtra("DeviceBean");
        String deviceID = getIntent().getStringExtra("deviceID");
        incallId = getIntent().getExtras().getString("incall");
        // Labels come from these string arrays, and the click switch matches their exact text, so
        // renaming a label in an array stops it reaching its case.
        String[] all = getResources().getStringArray(R.array.all);
        String[] some = getResources().getStringArray(R.array.some);
        final List<BaseItemData> list = new ArrayList<>();
        switch (bean.getTypeID()) {
            // device types 6-8 use the reduced function list
            case 6:
            case 7:
            case 8:
                for (int i = 0; i < some.length; i++) {
                    // Each label's array index becomes its base index; the third argument is 1 for
                    // the reduced list and 2 for the full one.
                    list.add(new BaseItemData(some[i], i, 1));
                }
                break;
            default:
                for (int i = 0; i < all.length; i++) {
                    list.add(new BaseItemData(all[i], i, 2));
                }
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Lays the functions out four to a row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        final AllFunctionListAdapter adapter = new AllFunctionListAdapter(R.layout.item_all_founction, list, deviceID, this);
        rv.setAdapter(adapter);
        refreshLayout.finishLoadMore(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped label's text. It reads from the same list the adapter
                // shows, so the position matches the label on screen.
                switch (list.get(position).getBaseName()) {
                    case "远程开门":
                        // Sends the device id and type id as strings; the reply's message is shown
                        // as a toast.
                        mPresenter.openDor(bean.getId() + "", bean.getTypeID() + "");
                        break;
                    case "用户管理":
                        startActivity(new Intent(AllFunctionActivity.this, UserManagementActivity.class)
                                .putExtra(" deviceID", bean.getId() + "")
                                .putExtra("DeviceBean", bean));
                        break;
                    case "指纹管理":
                        startActivity(new Intent(AllFunctionActivity.this, UserManagementActivity2.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "记录查看":
                        mContext.startActivity(new Intent(mContext, DoorBellActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "视频查看":
                        startActivity(new Intent(AllFunctionActivity.this, VideoActivity.class).putExtra("DeviceBean", bean));
                        break;
                    case "提示管理":
                        mContext.startActivity(new Intent(mContext, NoticeManagementActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "门铃设置":
                        startActivity(new Intent(AllFunctionActivity.this, DoorSetActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "地址设置":
                        startActivity(new Intent(AllFunctionActivity.this, AddressSetActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "设备信息":
                        startActivity(new Intent(mContext, GetDeviceListActivity.class).putExtra("DeviceBean", deviceID));
                        break;
                    case "自动回锁":
                        new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                            @Override
                            public void callBack(BaseItemData data) {
                                select_device = data;
                                // Sends the index plus 8 as the time, so "8秒" at index 0 sends "8"
                                // and "20秒" at index 12 sends "20".
                                mPresenter.updateDeviceTime(bean.getId() + "", (data.getBaseIndex() + 8) + "");
                            }
                        }).setDataList(list_device, select_device).showSelect(view);
                        break;
                    case "开门方式":
                        new SelectDefaultTypePopup(mContext, new SelectDefaultTypePopup.Listener() {
                            @Override
                            public void callBack(BaseItemData data) {
                                select_type = data;
                                // The device's id and the picked way's index: "刷卡开门" at index 1 sends "1".
                                mPresenter.openDorWay(bean.getId() + "", data.getBaseIndex() + "");
                            }
                        }).setDataList(list_type, select_type).showSelect(view);
                        break;
                    case "二维码":
                        startActivity(new Intent(mContext, OpenQRCodeActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "设防状态":

                        // Uses the device's DeviceID and falls back to its id when that is empty.
                        // The same key serves both the request and the stored state.
                        String mid = "";
                        if (TextUtils.isEmpty(bean.getDeviceID())) {
                            mid = bean.getId();
                        } else {
                            mid = bean.getDeviceID();
                        }
                        // Each device keeps its own stored state, under SheFang followed by its id.
                        // A missing or empty stored state counts as "0", which keeps the parseInt
                        // below numeric.
                        String isSet = X.prefer().getString(MyContext.SheFang + mid);
                        if (TextUtils.isEmpty(isSet) || isSet == null) {
                            isSet = "0";
                        }
                        // send the current state, then store the toggled one
                        mPresenter.DeviceKeyList(mid, isSet,Integer.parseInt(isSet));
                        if (isSet.equals("1")) {
                            isSet = "0";
                        } else {
                            isSet = "1";
                        }
                        // The toggled value is stored as soon as the request is made, without
                        // waiting for the reply. For example, a stored "0" sends "0" with type 0
                        // and leaves "1" for the next tap.
                        X.prefer().setString(MyContext.SheFang + mid,isSet);
                        Log.i("记录"," isSet  " + isSet);
                        break;
                    case "摇一摇":
                        startActivity(new Intent(mContext, ShakeActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    case "设备更名":
                        // Type 1 picks the rename request in upDateDevice.
                        upDateDevice("输入新设备名", "请在输入框内填写设备名", "开始更改", 1);
                        break;
                    case "一键解绑":
                        showDeletDialog(bean.getId() + "");
                        break;
                    case "门禁卡管理":
                        startActivity(new Intent(AllFunctionActivity.this, HiddenPlacketListActivity.class)
                                .putExtra("DeviceBean", bean));
                        break;
                    default:
                        break;
                }
            }
        });

        // First load of the video list; the reply reaches success.
        mPresenter.getAll();
    }

    @Override
    protected void initData() {
        list_type = new ArrayList<BaseItemData>();
        list_device = new ArrayList<BaseItemData>();
        list_type.add(new BaseItemData("指纹开门", 0));
        list_type.add(new BaseItemData("刷卡开门", 1));
        list_type.add(new BaseItemData("刷卡+指纹组合开门", 2));
        list_type.add(new BaseItemData("指纹火刷卡开门", 3));
        list_type.add(new BaseItemData("全部禁用", 4));

        list_device.add(new BaseItemData("8秒", 0));
        list_device.add(new BaseItemData("9秒", 1));
        list_device.add(new BaseItemData("10秒", 2));
        list_device.add(new BaseItemData("11秒", 3));
        list_device.add(new BaseItemData("12秒", 4));
        list_device.add(new BaseItemData("13秒", 5));
        list_device.add(new BaseItemData("14秒", 6));
        list_device.add(new BaseItemData("15秒", 7));
        list_device.add(new BaseItemData("16秒", 8));
        list_device.add(new BaseItemData("17秒", 9));
        list_device.add(new BaseItemData("18秒", 10));
        list_device.add(new BaseItemData("19秒", 11));
        list_device.add(new BaseItemData("20秒", 12));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if an already registered subscriber registers again, so the check guards
        // against that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops posts from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(MyEventEntity myEventEntity) {
    }


    /**
     * Starts an immediate refresh, turns off load-more and sets a listener whose refresh reloads
     * through getAll. It runs every time the fortify request succeeds and sets the listener again
     * each time.
     */
    private void initRefresh() {
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                mPresenter.getAll();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
    }

    /**
     * Asks for confirmation before unbinding; only a confirm sends the request and closes the
     * dialog.
     */
    private void showDeletDialog(final String deviceID) {
        final CommomDialog dialog = new CommomDialog(this, R.style.dialog, "一键解绑", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    mPresenter.initializeDevice(deviceID);
                    dialog.dismiss();
                }
            }
        });
        dialog.setTitle("确认要解绑？").setPositiveButton("确定").show();
    }

    /**
     * Shows a text dialog whose positive button rejects empty input with a toast. Type 1 is the
     * only type handled, and it sends the text as the new device name.
     */
    private void upDateDevice(String title, String hint, String posContent, int type) {
        EditDialog editDialog = new EditDialog(this);
        editDialog.show();
        editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String text) {
                if (TextUtils.isEmpty(text)) {
                    XToastUtil.showToast("内容不能为空");
                } else {
                    if (type == 1) {
                        mPresenter.updateDeviceName(bean.getId() + "", text);
                    }
                }
            }

            @Override
            public void negCliclListener(String text) {
            }
        }, title, hint, posContent);
    }

    @Override
    public void getFunction(List<FunctionBean> functionBeans) {
    }

    @Override
    public void success(List<VideoBean> videoBeanList) {
        // Ends the pending refresh as a success before looking at the list.
        refreshLayout.finishRefresh(true);

        // Keeps the whole list only when at least one entry's name contains "设防状态"; otherwise the
        // previous videoList stays.
        for (int i = 0; i < videoBeanList.size(); i++) {
            if (videoBeanList.get(i).getName().contains("设防状态")) {
                videoList = videoBeanList;
            }
        }
    }


    /**
     * Called by the presenter after a 200 reply to the fortify request. type is not read here; the
     * screen just reloads.
     */
    @Override
    public void updateDeviceFortify(int type) {
        initRefresh();
    }
}
