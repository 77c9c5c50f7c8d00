// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view.recyclerView;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** The row shown while every section is empty. */
public class NoDataDefaultHolder extends IViewHolder {
    @Override
    protected XViewHolder create(View itemView, XRecyclerViewAdapter adapter) {
        return new XViewHolder<Object>(itemView, adapter) {
            @Override
            protected void initView(View itemView) {
            }

            @Override
            protected void onBindData(Object itemData) {
            }
        };
    }

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    View createView(ViewGroup parent) {
        TextView text = new TextView(parent.getContext());
        int padding = (int) (48 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setText("暂无数据");
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return text;
    }
}
