/*
 * Holder registered on a recycler view that shows a NoticeBean's name as its title and its send
 * time as a raw string; its rows take no clicks.
 */
package anative.yanyu.com.community.ui.main.security.holder;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.entity.NoticeBean;

import android.view.View;
import android.widget.TextView;

import com.cqyanyu.mvpframework.view.recyclerView.IViewHolder;
import com.cqyanyu.mvpframework.view.recyclerView.XRecyclerViewAdapter;
import com.cqyanyu.mvpframework.view.recyclerView.XViewHolder;

/**
 * Row for one notice: its title and send time.
 */
public class NoticeHolder extends IViewHolder {

    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public int getLayout() {
        // item_notice must contain views with the ids title and time, which initView looks up.
        return R.layout.item_notice;
    }

    private class ViewHolder extends XViewHolder<NoticeBean> {
        protected TextView tvTitle, time;

        public ViewHolder(View itemView, XRecyclerViewAdapter adapter) {
            super(itemView, adapter);
        }

        @Override
        protected void initView(View view) {
            tvTitle = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
        }

        @Override
        protected void onBindData(NoticeBean data) {
            // A null item is skipped, and the row keeps whatever text it already had.
            if (data != null) {
                tvTitle.setText(data.getName());
                time.setText(data.getSend_time());
            }
        }
    }
}
