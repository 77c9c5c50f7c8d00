/*
 * Shows fingerprint rows, each with a nickname and an on/off icon taken from isActived. A
 * swipe-menu delete opens a confirm dialog, then sends a delete request for deviceId and the row's
 * id, and removes the row locally only when the server answers code 200. Tapping the icon flips
 * the row's baseSelect flag, refreshes the list and posts event 300108 carrying the row on
 * EventBus for a listener elsewhere. showEditDialog asks for a note and sends a nickname update
 * whose success branch changes nothing locally.
 */
package anative.yanyu.com.community.ui.adapter;

import anative.yanyu.com.community.Api;
import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.fingerBean2;
import anative.yanyu.com.community.widget.CommomDialog;
import anative.yanyu.com.community.widget.EditDialog;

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

public class FingerListAdapter extends BaseQuickAdapter<fingerBean2.DataBean.RowsBean, BaseViewHolder> {
    /**
     * deviceId goes into every delete request; context is used to build the confirm and edit
     * dialogs.
     */
    String deviceId;
    Context context;

    public FingerListAdapter(int layoutResId, List<fingerBean2.DataBean.RowsBean> data, String deviceId, Context context) {
        super(layoutResId, data);
        this.deviceId = deviceId;
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final fingerBean2.DataBean.RowsBean item) {
        // Final so the click listener below can capture it.
        final ImageView iv_kj = helper.getView(R.id.iv_opendoor);
        // A null item leaves the title and icon as they were, but the listeners below are still
        // attached.
        if (item != null) {

            helper.setText(R.id.title, item.getFingerprintNick());
            item.isActived();
            // The icon follows isActived; the click handler below flips baseSelect, which this
            // method never reads.
            if (item.isActived()) {
                iv_kj.setImageResource(R.mipmap.ic_open);
            } else {
                iv_kj.setImageResource(R.mipmap.ic_off);
            }

        }
        // Listeners are set again on each bind so that the captured item matches the row currently
        // shown in this recycled holder.
        helper.getView(R.id.right_delet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed right after the dialog opens, before the user has
                // answered.
                deletDialog(item);
                ((EasySwipeMenuLayout)helper.getView(R.id.es)).resetStatus();
            }
        });

        iv_kj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row; the event then carries this same object,
                // so the receiver sees the flag already flipped.
                item.setBaseSelect(!item.isBaseSelect());
                FingerListAdapter.this.notifyDataSetChanged();

                final MyEventEntity myEventEntity = new MyEventEntity(300108);
                myEventEntity.setData(item);
                EventBus.getDefault().post(myEventEntity);
            }
        });
    }

    private void deletDialog(final fingerBean2.DataBean.RowsBean item) {
        // Only a confirm does anything here: it starts the delete and dismisses the dialog; this
        // listener does nothing on cancel.
        new CommomDialog(context, R.style.dialog, "", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The id is joined with an empty string to make the string path argument.
                    deleteDeviceFinger(deviceId, item.getId() + "", item);
                    dialog.dismiss();
                }
            }
        }).setTitle("确认删除吗？").setPositiveButton("确定").show();

    }


    /**
     * 删除
     *
     * @param deviceId
     * @param findgerId
     * @param item
     */
    private void deleteDeviceFinger(String deviceId, String findgerId, final fingerBean2.DataBean.RowsBean item) {
        Observer<CommonEntity3> observer = new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 result) {
                // Code 200 removes this exact object from mData and redraws the list; any other
                // code shows the server message and keeps the row.
                if (result.getCode() == 200) {
                    FingerListAdapter.this.mData.remove(item);
                    FingerListAdapter.this.notifyDataSetChanged();
                } else {
                    XToastUtil.showToast(result.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures show the exception message, and the row stays.
                XToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        };
        // Unlike upDateFinger, this call passes a third argument built by DialogUtils from the
        // library's mContext, not from the context field.
        BaseApi.request(BaseApi.createApi(Api.class).deleteDeviceFinger(deviceId, findgerId), observer, DialogUtils.getVcode(mContext));
    }


    /**
     * Public entry point: the update request is sent only when the positive button returns
     * non-empty text.
     */
    public void showEditDialog(final String deviceId, final String findgerId, final String nick) {
        EditDialog editDialog = new EditDialog(context);
        editDialog.show();
        editDialog.setOnPosNegClickListener(new EditDialog.OnPosNegClickListener() {
            @Override
            public void posClickListener(String inputS) {
                if (TextUtils.isEmpty(inputS)) {
                    XToastUtil.showToast("请输入内容");
                    return;
                }
                upDateFinger(deviceId, findgerId, inputS);
            }

            @Override
            public void negCliclListener(String inputS) {
            }
        }, "录入新指纹", "请在输入框内填写指纹的备注", "开始录入指纹");
    }


    /**
     * 修改指纹备注
     */

    private void upDateFinger(String devId, String fingerId, String nick) {
        // A 200 result has an empty branch, so the shown list is not refreshed after a successful
        // update.
        Observer<CommonEntity3> observer = new Observer<CommonEntity3>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CommonEntity3 result) {
                if (result.getCode() == 200) {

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
        // Sent without the extra DialogUtils argument used by the delete call.
        BaseApi.request(BaseApi.createApi(Api.class).updateDeviceFingerNick(devId, fingerId, nick), observer);
    }


}
