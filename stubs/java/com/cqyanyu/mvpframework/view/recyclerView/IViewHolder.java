// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view.recyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Renders one section of an XRecyclerViewAdapter: the row layout and the XViewHolder for it. */
public abstract class IViewHolder {
    /** The adapter this holder is bound to. */
    protected XRecyclerViewAdapter adapter;

    protected abstract XViewHolder create(View itemView, XRecyclerViewAdapter adapter);

    public abstract int getLayout();

    View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false);
    }
}
