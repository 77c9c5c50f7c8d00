/*
 * Lists the account's devices and lets the user delete them. devices and adapter run in parallel:
 * index i holds the bean in one and its label in the other. getDeviceList refills both, and a
 * confirmed delete removes the row from both before asking the presenter to delete it on the
 * server.
 */
package anative.yanyu.com.community.ui.uiAcyivity;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.DeviceBean2;
import anative.yanyu.com.community.ui.uiPresent.GetDeviceListPresenters;
import anative.yanyu.com.community.ui.view.GetDeviceListView;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cqyanyu.mvpframework.utils.YContentView;
import com.cqyanyu.mvpframework.view.Toolbar;
import com.msdy.base.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息: the phones bound to the account. A tap on a row offers to delete it; the row goes
 * from the list at once, and the presenter toasts when the server refuses.
 */
@YContentView(R.layout.activity_get_device_list)
public class GetDeviceListActivity extends BaseActivity<GetDeviceListPresenters> implements GetDeviceListView {

    protected ListView listView;
    /**
     * Must keep the same order and size as the adapter's labels, because a clicked position
     * indexes both.
     */
    private final List<DeviceBean2> devices = new ArrayList<>();
    /**
     * Created in initListener. getDeviceList and confirmDelete both use it.
     */
    private ArrayAdapter<String> adapter;

    @Override
    protected GetDeviceListPresenters createPresenter() {
        return new GetDeviceListPresenters();
    }

    @Override
    protected void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        listView = (ListView) findViewById(R.id.lv_devices);
        // The empty view shows whenever the adapter holds no rows, including before the first
        // answer.
        listView.setEmptyView(findViewById(R.id.tv_devices_empty));
    }

    @Override
    protected void initListener() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(position);
            }
        });
    }

    @Override
    protected void initData() {
        setTitle(R.string.title_device_list);
        mPresenter.getDeviceList();
    }

    private void confirmDelete(final int position) {
        new AlertDialog.Builder(this)
                .setMessage("确认删除吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position is the one captured when the dialog opened. Removing from both
                        // lists keeps the indices lined up for later taps.
                        DeviceBean2 device = devices.remove(position);
                        adapter.remove(adapter.getItem(position));
                        mPresenter.deletDevice(device.getId());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void getDeviceList(List<DeviceBean2> list) {
        // Both lists are cleared first, so a reload replaces the rows instead of appending to
        // them.
        devices.clear();
        adapter.clear();
        if (list != null) {
            for (DeviceBean2 device : list) {
                devices.add(device);
                // A device with an empty name is shown by its id.
                adapter.add(TextUtils.isEmpty(device.getName()) ? device.getId() : device.getName());
            }
        }
    }
}
