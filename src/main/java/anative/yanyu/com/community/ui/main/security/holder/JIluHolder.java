/*
 * Provides the row layout and view holder for a list of JiluBean records, built with a context and
 * a device id. Each bound row loads the record's image with Glide and shows its way and date text.
 * A delete flow is also held here. delat asks for confirmation in an AlertDialog, and on confirm,
 * deleteIncall sends the user id, token, log id and device id through HttpManager. When the server
 * answers code 200, the adapter is refreshed.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.JiluBean;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;
import com.norvatra.Constant;
import com.jwl.android.jwlandroidlib.ResponseBean.BaseBean;
import com.jwl.android.jwlandroidlib.use.ExceptionHandle;
import com.jwl.android.jwlandroidlib.use.HttpDataCallBack;
import com.jwl.android.jwlandroidlib.use.HttpManager;

public class JIluHolder extends IViewHolder {
    protected ImageView picTitle;
    protected View rootView;
    protected TextView tvTime;
    protected TextView tvTitle;
    private XRecyclerView xRecyclerView;
    private Context context;
    String deviceId;

    public JIluHolder(XRecyclerView xRecyclerView, Context context, String deviceId) {
        this.xRecyclerView = xRecyclerView;
        this.context = context;
        this.deviceId = deviceId;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    /**
     * 删除对话框
     */
    private void delat(final String id, final String deviceId) {
        // The dialog is built on the context given to the constructor, which must be able to show
        // windows, such as an Activity.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle("提醒")//设置对话框标题

                .setMessage("是否删除该条记录")//设置显示的内容

                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮


                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件


                        dialog.dismiss();
                        // Dismissing comes before the request, so the dialog closes at once
                        // without waiting for the server.
                        deleteIncall(id, deviceId);

                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消按钮

                    @Override
                    public void onClick(DialogInterface dialog, int which) {//响应事件

                        dialog.dismiss();

                    }

                }).create();


        dialog.show();
        // getButton returns the buttons only after show has created the dialog's views, so this
        // recolouring must stay after show.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.black));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.black));
    }

    /**
     * 删除开门记录
     */
    private void deleteIncall(String logId, String deviceId) {
        // The user id and token are read from Constant at call time, so the request uses the
        // session values current when the deletion is confirmed.
        final String UserID = Constant.getUser().getId();
        final String token = Constant.getToken();
        HttpManager manager = HttpManager.getInstance(context);
        manager.delIncallLogs(UserID, token, logId, deviceId, new HttpDataCallBack<BaseBean>() {
            @Override
            public void httpDateCallback(BaseBean bean) {
                // When isTokenOut returns false, the callback ends with no refresh; only a true
                // result goes on to the response code check.
                if (!Constant.isTokenOut(bean)) {
                    return;
                }
                // Any code other than 200 is ignored, as is an error delivered to httpException.
                // On 200 the list is redrawn from the adapter's current data, so the record
                // vanishes only if that data no longer holds it.
                if (bean.getResponse().getCode() == 200) {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void complet() {

            }

            @Override
            public void httpException(ExceptionHandle.ResponeThrowable responeThrowable) {

            }
        });
    }


    @Override
    public int getLayout() {
        return R.layout.item_jilu;
    }

    private void initView(View view) {
    }

    private class ViewHolder extends XViewHolder<JiluBean> {
        protected ImageView picTitle;
        protected TextView tvTitle, tvTime;
        protected RelativeLayout root;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }


        @Override
        protected void initView(View view) {
            picTitle = (ImageView) view.findViewById(R.id.pic_title);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            root = (RelativeLayout) view.findViewById(R.id.root_relative);
        }

        @Override
        protected void onBindData(JiluBean data) {
            // The load is tied to the constructor's context. When a reused row calls into on the
            // same ImageView, Glide replaces the earlier request for that view.
            Glide.with(context).load(data.getImages()).into(picTitle);
            tvTitle.setText(data.getWay());
            tvTime.setText(data.getLogDate1());
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
