/*
 * Supplies the row layout and view holder for a list of DeviceBean devices. HouseHolder acts as a
 * factory: getLayout names the row layout and create wraps each inflated row in a ViewHolder. Each
 * ViewHolder finds its views and registers itself as their click listener in initView. onBindData
 * then paints the title and the collapsible action panel from the bean whenever the row is bound.
 * A tap on the title folds or unfolds the panel, while the action buttons call the door-opening
 * API, start another activity with the bound bean, or show a message.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.context.MyContext;
import anative.yanyu.com.community.entity.DeviceBean;
import anative.yanyu.com.community.ui.allFunction.AllFunctionActivity;
import anative.yanyu.com.community.ui.openQRCode.OpenQRCodeActivity;
import anative.yanyu.com.community.ui.shake.ShakeActivity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cqyanyu.mvpframework.X;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class HouseHolder extends IViewHolder {

    private XRecyclerView xRecyclerView;

    public HouseHolder(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_security;
    }

    /**
     * One instance is reused for different beans as the list scrolls, so onBindData must reset
     * every piece of state that depends on the bean, including isOpen and the panel visibility.
     */
    private class ViewHolder extends XViewHolder<DeviceBean> {
        /**
         * Changed by title clicks, and set by onBindData to isBaseSelect() with the panel's
         * visibility.
         */
        boolean isOpen = false;
        protected TextView tvTitle, itemTvRemoteOpenDoor, itemTvQrcode, itemTvShake, tvAll, menlin;
        protected LinearLayout llBottom;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        /**
         * Every clickable view routes here because initView registers this holder as its listener,
         * so the view id alone picks the action.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_title) {
                // The toggle changes only this view and the flag, not the bean's baseSelect value.
                // When the row is bound again, onBindData puts the panel back to whatever the bean
                // says.
                if (isOpen) {
                    llBottom.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    llBottom.setVisibility(View.VISIBLE);
                    isOpen = true;
                }
            } else if (v.getId() == R.id.item_tv_remote_open_door) {
                // The id and type id become strings by concatenation with an empty string before
                // the call. The outcome is reported only by a toast: the server's message on
                // success, the exception message on failure. The Disposable is not kept.
                BaseApi.request(BaseApi.createApi(Api.class).openDoor("" + itemData.getId(), "" + itemData.getTypeID()), new Observer<CommonEntity3>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CommonEntity3 entity) {
                        XToastUtil.showToast(entity.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        XToastUtil.showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else if (v.getId() == R.id.item_tv_qrcode) {
                // The bean travels in the intent under the key "DeviceBean", which requires
                // DeviceBean to be Serializable or Parcelable. The started activity must read that
                // same key.
                mContext.startActivity(new Intent(mContext, OpenQRCodeActivity.class).putExtra("DeviceBean", itemData));
            } else if (v.getId() == R.id.item_tv_shake) {
                mContext.startActivity(new Intent(mContext, ShakeActivity.class).putExtra("DeviceBean", itemData));
            } else if (v.getId() == R.id.tv_all) {
                // Sends the device id again as a separate string extra under "deviceID", beside
                // the whole bean.
                mContext.startActivity(new Intent(mContext, AllFunctionActivity.class).putExtra("deviceID", "" + itemData.getId()).putExtra("DeviceBean", itemData));
            } else if (v.getId() == R.id.menlin_ck) {
                // Only shows an error toast; no request is made and nothing is started.
                XToastUtil.showError("抱歉,此功能暂未开放");
            }
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTitle.setOnClickListener(this);
            itemTvRemoteOpenDoor = (TextView) view.findViewById(R.id.item_tv_remote_open_door);
            itemTvRemoteOpenDoor.setOnClickListener(this);
            itemTvQrcode = (TextView) view.findViewById(R.id.item_tv_qrcode);
            itemTvQrcode.setOnClickListener(this);

            itemTvShake = (TextView) view.findViewById(R.id.item_tv_shake);
            itemTvShake.setOnClickListener(this);
            tvAll = (TextView) view.findViewById(R.id.tv_all);
            tvAll.setOnClickListener(this);

            llBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
           menlin = (TextView) view.findViewById(R.id.menlin_ck);
           menlin.setOnClickListener(this);
            // The preference is read once, when the views are set up, so a reused row keeps the
            // visibility chosen here. The values 6, 7 and 8 hide the entry, and any other value
            // leaves it as the layout defines it.
            int Person_Date = X.prefer().getInt(MyContext.Person_Date);
            if(Person_Date==6 || Person_Date == 7||Person_Date == 8 ){
                menlin.setVisibility(View.GONE);
            }

        }

        @Override
        protected void onBindData(DeviceBean data) {
            // A null bean leaves every view as it was last bound, including the panel visibility.
            if (data != null) {
                isOpen = data.isBaseSelect();
                // Rows alternate between two image sets by adapter position parity. Positions 0
                // and 2 take the cpre/cnor and zk_c images, and positions 1 and 3 take the
                // lpre/lnor and zk_l images. Within each set, the selected flag picks the title
                // background and shows or hides the panel.
                if (getAdapterPosition() % 2 == 0) {
                    if (data.isBaseSelect()) {
                        tvTitle.setBackgroundResource(R.mipmap.pic_img_bg_cpre);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setBackgroundResource(R.mipmap.pic_img_cnor);
                        llBottom.setVisibility(View.GONE);
                    }
                    llBottom.setBackgroundResource(R.mipmap.pic_img_zk_c);
                } else {
                    if (data.isBaseSelect()) {
                        tvTitle.setBackgroundResource(R.mipmap.pic_img_lpre);
                        llBottom.setVisibility(View.VISIBLE);
                    } else {
                        tvTitle.setBackgroundResource(R.mipmap.pic_img_lnor);
                        llBottom.setVisibility(View.GONE);
                    }
                    llBottom.setBackgroundResource(R.mipmap.pic_img_zk_l);
                }
                tvTitle.setText(data.getName());
            }
        }
    }
}
