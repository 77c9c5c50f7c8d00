/*
 * BaseAdapter that shows a LifeBean list as centred TextViews built in code, with no layout file;
 * setList swaps in a new list and redraws.
 */
package anative.yanyu.com.community.ui.main.community.adapter;

import anative.yanyu.com.community.entity.LifeBean;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's life services, one name per cell.
 */
public class GridAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty, so getCount is 0 before the first setList.
     */
    private List<LifeBean> list = new ArrayList<>();

    public GridAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<LifeBean> list) {
        // Keeps the caller's list reference, not a copy. The list must not be null, because
        // getCount calls size() on it.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public LifeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given; the cast holds because this adapter only ever
        // returns TextViews.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so 24 looks smaller on denser screens.
        view.setPadding(0, 24, 0, 24);
        view.setText(getItem(position).getName());
        return view;
    }
}
