/*
 * Supplies the row layout and view holder for a list of RepaerBean repair records. Each bound row
 * shows the title, a status label picked from the numeric status, a type label picked from the
 * string type, and the creation time. A tap on the row opens MyRepareDetialActivity with the bound
 * bean.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.RepaerBean;
import anative.yanyu.com.community.ui.uiAcyivity.MyRepareDetialActivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerView;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;

public class RepareHolder extends IViewHolder {

    private XRecyclerView xRecyclerView;

    public RepareHolder(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.item_repare;
    }

    private class ViewHolder extends XViewHolder<RepaerBean> {
        protected TextView tvTitle,time,type,type2;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        public void onClick(View v) {
                 // Passes the whole bean under "RepaerBean".
                 mContext.startActivity(new Intent(mContext, MyRepareDetialActivity.class).putExtra("RepaerBean", itemData));
        }

        @Override
        protected void initView(View view) {
            // The whole row view is the click target, so onClick needs no check of the view id.
            view.setOnClickListener(this);
            tvTitle = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            type2 = (TextView) view.findViewById(R.id.type2);
            type = (TextView) view.findViewById(R.id.type);

        }

        @Override
        protected void onBindData(RepaerBean data) {
            if (data != null) {
                // A fixed label is prefixed to the bean's title.
                tvTitle.setText("内容："+data.getTitle());
                // Status 5 and any unlisted value clear the text, so a recycled row does not keep
                // the status it showed before.
                switch (data.getStatus()){
                    case 1:
                        type2.setText("登记");
                        break;
                    case 2:
                        type2.setText("派工");
                        break;
                    case 3:
                        type2.setText("维修未完成");
                        break;
                    case 4:
                        type2.setText("协调完工");
                        break;
                    case 6:
                        type2.setText("完工");
                        break;
                    case 7:
                        type2.setText("回访");
                        break;
                    default:
                        type2.setText("");
                        break;

                }
                // The type is compared as a string, so only exactly "0" to "3" match. A value such
                // as "01" or " 1" matches no case.
                switch (data.getType()){
                    case "0":
                        type.setText("类型:电梯类型");
                        break;
                    case "1":
                        type.setText("类型:管道维修");
                        break;
                    case "2":
                        type.setText("类型:水管维修");
                        break;
                    case "3":
                        type.setText("类型:家具维修");
                        break;

                }

                // The creation time is shown exactly as the bean returns it, after a fixed label;
                // no date formatting happens here.
                time.setText("时间："+data.getCreateTime());
            }
        }
    }
}
