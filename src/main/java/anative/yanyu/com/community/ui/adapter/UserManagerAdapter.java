/*
 * Lists the users of one device, each with a display name and an on/off icon taken from isActived.
 * Tapping the icon flips baseSelect, refreshes the list and posts event 300107 with the user on
 * EventBus, mirroring the fingerprint list, which uses 300108. A swipe-menu delete is confirmed in
 * a dialog, then sent for deviceid and the user's id; a 200 response removes the row locally.
 * openDevicef sends a door-open request whose success branch does nothing.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.UserListBean;
import anative.yanyu.com.community.entity.UserManagerBean;
import anative.yanyu.com.community.widget.CommomDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cqyanyu.mvpframework.event.MyEventEntity;
import com.cqyanyu.mvpframework.http.BaseApi;
import com.cqyanyu.mvpframework.model.CommonEntity3;
import com.cqyanyu.mvpframework.utils.XToastUtil;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.msdy.base.utils.DialogUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserManagerAdapter extends BaseQuickAdapter<UserListBean, BaseViewHolder> {
    boolean isSelect = true;     //表示默认开关为开启状态
    /**
     * deviceid goes into each delete request; context builds the confirm dialog.
     */
    String deviceid;
    Context context;

    public UserManagerAdapter(int layoutResId, List<UserListBean> data, Context context, String deviceid) {
        super(layoutResId, data);
        this.context = context;
        this.deviceid = deviceid;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListBean item) {
        final ImageView iv_kj = helper.getView(R.id.iv_opendoor);
        if (item != null) {
            // An empty or null nick falls back to name; for example, nick "" and name "A" shows
            // "A".
            String name = TextUtils.isEmpty(item.getNick()) ? item.getName() : item.getNick();
            helper.setText(R.id.title, name);
            item.isActived();
            // The icon follows isActived, not the baseSelect flag that the click handler toggles.
            if (item.isActived()) {
                iv_kj.setImageResource(R.mipmap.ic_open);
            } else {
                iv_kj.setImageResource(R.mipmap.ic_off);
            }


        }

        // The listener is reattached on each bind so the captured item matches the recycled row;
        // the toggle redraws every row before the event is posted.
        iv_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setBaseSelect(!item.isBaseSelect());
                UserManagerAdapter.this.notifyDataSetChanged();

                final MyEventEntity myEventEntity = new MyEventEntity(300107);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
        // The swipe menu is reset as soon as the dialog appears, whatever the user then chooses.
        helper.getView(R.id.right_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletDialog(item);
                ((EasySwipeMenuLayout) helper.getView(R.id.es)).resetStatus();
            }
        });
    }

    private void deletDialog(final UserListBean item) {
        new CommomDialog(context, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                // Only a confirm triggers the request and dismisses the dialog; this listener does
                // nothing on cancel.
                if (confirm) {

                    // The user id is joined with an empty string to make the string argument.
                    deleteUser(deviceid, item.getUserID() + "", item);
                    dialog.dismiss();
                }
            }
        }).setTitle("确认删除吗？").setPositiveButton("确定").show();

    }


    /**
     * 删除
     *
     * @param deviceId
     * @param userId
     * @param item
     */
    private void deleteUser(String deviceId, String userId, final UserListBean item) {
        Observer<CommonEntity3> observer = new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 result) {
                // Success removes this same object from mData; on failure the server message is
                // shown and the list is unchanged.
                if (result.getCode() == 200) {
                    UserManagerAdapter.this.mData.remove(item);
                    UserManagerAdapter.this.notifyDataSetChanged();

                } else {
                    XToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // Passes the extra DialogUtils value built from mContext, as the fingerprint delete does.
        BaseApi.request(BaseApi.createApi(Api.class).deleteUser(deviceId, userId), observer, DialogUtils.getVcode(mContext));
    }


    /**
     * Sends the device, user and door ids; unlike the other handlers, success is judged by
     * getStateCode rather than getCode.
     */
    private void openDevicef(String devid, String userId, String doorid) {
        Observer<CommonEntity3<UserManagerBean>> observer = new Observer<CommonEntity3<UserManagerBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3<UserManagerBean> result) {
                // An empty success branch means nothing in the list changes after the door-open
                // request succeeds.
                if (result.getStateCode() == 200) {

                } else {
                    XToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        BaseApi.request(BaseApi.createApi(Api.class).openDevice(devid, userId, doorid), observer);
    }


}
