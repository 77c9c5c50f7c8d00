// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view.recyclerView;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A sectioned adapter: section i holds a data list and is drawn by the i-th bound IViewHolder,
 * sections in order. With no rows at all the default holder (if set) shows one row.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class XRecyclerViewAdapter extends RecyclerView.Adapter<XViewHolder> {
    private static final int DEFAULT_TYPE = Integer.MAX_VALUE;
    private final List<IViewHolder> holders = new ArrayList<>();
    private final List<List> sections = new ArrayList<>();
    private IViewHolder defaultHolder;

    public void bindHolder(IViewHolder holder) {
        holder.adapter = this;
        holders.add(holder);
        notifyDataSetChanged();
    }

    public void setDefaultHolder(IViewHolder holder) {
        holder.adapter = this;
        defaultHolder = holder;
        notifyDataSetChanged();
    }

    /** Replaces the data of a section (the list itself is kept, not copied). */
    public void setData(int section, List<?> data) {
        while (sections.size() <= section) {
            sections.add(new ArrayList());
        }
        sections.set(section, data != null ? data : new ArrayList());
        notifyDataSetChanged();
    }

    /** The live data list of a section. */
    public <T> List<T> getData(int section) {
        if (sections.size() <= section) {
            setData(section, null);
        }
        return sections.get(section);
    }

    private int rowCount() {
        int count = 0;
        for (int i = 0; i < holders.size() && i < sections.size(); i++) {
            count += sections.get(i).size();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = rowCount();
        return count == 0 && defaultHolder != null ? 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < holders.size() && i < sections.size(); i++) {
            int size = sections.get(i).size();
            if (position < size) {
                return i;
            }
            position -= size;
        }
        return DEFAULT_TYPE;
    }

    @Override
    public XViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder holder = viewType == DEFAULT_TYPE ? defaultHolder : holders.get(viewType);
        return holder.create(holder.createView(parent), this);
    }

    @Override
    public void onBindViewHolder(XViewHolder viewHolder, int position) {
        for (int i = 0; i < holders.size() && i < sections.size(); i++) {
            List data = sections.get(i);
            if (position < data.size()) {
                viewHolder.bind(data.get(position));
                return;
            }
            position -= data.size();
        }
        viewHolder.bind(null);
    }
}
