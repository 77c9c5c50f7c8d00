// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** One row: initView once, onBindData for each item; a tap on the row calls onClick. */
public abstract class XViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    protected T itemData;
    protected Context mContext;

    public XViewHolder(View itemView, XRecyclerViewAdapter adapter) {
        super(itemView);
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    protected abstract void onBindData(T itemData);

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewById(int id) {
        return (V) itemView.findViewById(id);
    }

    void bind(T data) {
        itemData = data;
        onBindData(data);
    }
}
