/*
 * Binds a lock device entry to a name line and an optional Wi-Fi line. On a tap it passes that
 * entry's device id to LockUtil.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;
import com.jwl.android.jwlandroidlib.ResponseBean.ResponseDeviceListBean;
import com.norvatra.utils.LockUtil;

/**
 * Row for one Wi-Fi lock of the lock account. A tap opens the lock's detail screen with its
 * device id.
 */
public class HouseWifiHolder extends IViewHolder {

    public HouseWifiHolder(XRecyclerView xRecyclerView) {
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_house_wifi;
    }

    private class ViewHolder extends XViewHolder<ResponseDeviceListBean.Data.DeviceList> {
        protected TextView tvName, tvWifi;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            view.setOnClickListener(this);
            tvName = (TextView) view.findViewById(R.id.tv_lock_name);
            tvWifi = (TextView) view.findViewById(R.id.tv_lock_wifi);
        }

        @Override
        protected void onBindData(ResponseDeviceListBean.Data.DeviceList data) {
            if (data != null) {
                // Falls back to the device id when the device name is null or empty, so every row
                // has a label.
                tvName.setText(TextUtils.isEmpty(data.getDeviceName()) ? data.getDeviceId() : data.getDeviceName());
                // An empty Wi-Fi name blanks the line instead of showing a bare prefix. Example: a
                // Wi-Fi name Home gives "Wi-Fi：Home", with a full-width colon.
                tvWifi.setText(TextUtils.isEmpty(data.getWifiName()) ? "" : "Wi-Fi：" + data.getWifiName());
            }
        }

        @Override
        public void onClick(View v) {
            // Uses the item bound at tap time, so a recycled row opens the device it shows now; a
            // tap before any bind does nothing.
            if (itemData != null) {
                LockUtil.openDeviceDetail(mContext, itemData.getDeviceId());
            }
        }
    }
}
