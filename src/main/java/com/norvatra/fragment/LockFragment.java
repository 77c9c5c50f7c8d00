/*
 * Lists the account's locks by name. Each resume it asks HttpManager.getDeviceList for the
 * signed-in user's devices and refills both a device list and a string adapter in step. A tap on a
 * row opens that lock's detail through LockUtil, and the add button starts LockUtil's add-device
 * flow.
 */
package com.norvatra.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.norvatra.Constant;
import com.norvatra.HttpDataCallBackAdapter;
import com.norvatra.utils.LockUtil;
import com.jwl.android.jwlandroidlib.use.HttpManager;

import net.merise.lock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's locks, reloaded on every resume. A lock opens its detail; "add" opens the add guide.
 */
public class LockFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Kept in the same order as the adapter's names, so a list position indexes both.
     */
    private final List<ResponseDeviceListBean.Data.DeviceList> devices = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lock_fragment_lock, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(R.string.lock_list_title);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.list_lock);
        // Rows are shown with the platform's one-line item layout and hold only lock names.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        // The text_empty view is shown whenever the adapter has no rows, including before the
        // first reply.
        listView.setEmptyView(view.findViewById(R.id.text_empty));
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from adding or changing a lock shows the current
        // list.
        HttpManager.getInstance(getActivity()).getDeviceList(Constant.getUser().getId(), Constant.getToken(),
                new HttpDataCallBackAdapter<ResponseDeviceListBean>() {
                    @Override
                    public void httpDateCallback(ResponseDeviceListBean bean) {
                        // The reply may arrive after the fragment is detached, which isAdded
                        // catches. A reply is also dropped when Constant.isTokenOut returns false
                        // or the response code is not 200, and in that case the old list stays.
                        if (!isAdded() || !Constant.isTokenOut(bean) || bean.getResponse().getCode() != 200) {
                            return;
                        }
                        // Both lists are cleared together so that positions stay aligned.
                        devices.clear();
                        adapter.clear();
                        // A reply with no data or no device list leaves both lists empty, so the
                        // empty view shows.
                        if (bean.getData() != null && bean.getData().getDevices() != null) {
                            for (ResponseDeviceListBean.Data.DeviceList device : bean.getData().getDevices()) {
                                devices.add(device);
                                adapter.add(device.getDeviceName());
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            LockUtil.addDevicelEvent(getActivity());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position matches devices because both lists are filled in the same loop.
        LockUtil.openDeviceDetail(getActivity(), devices.get(position).getDeviceId());
    }
}
