/*
 * Builds a single-choice list of BaseItemData names and shows it below an anchor. setDataList
 * fills both the adapter and the list that clicks read from, so it runs before showSelect.
 */
package anative.yanyu.com.community.popup;

import anative.yanyu.com.community.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.msdy.base.entity.BaseItemData;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of BaseItemData names under an anchor view; the current choice is ticked. A tap
 * closes the list and hands the picked item to the listener.
 */
public class SelectDefaultTypePopup extends PopupWindow {

    public interface Listener {
        void callBack(BaseItemData data);
    }

    private final ListView listView;
    private List<BaseItemData> dataList;

    public SelectDefaultTypePopup(Context context, final Listener listener) {
        // The true argument makes the popup focusable, so it takes touches and the back key while
        // it is shown.
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_default, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside the popup can dismiss it on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        listView = (ListView) getContentView().findViewById(R.id.popup_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup closes first, and then the item at the tapped position is handed over;
                // positions match dataList because the names were built in the same order.
                dismiss();
                listener.callBack(dataList.get(position));
            }
        });
    }

    /** selected may be null; it is matched by its index. */
    public SelectDefaultTypePopup setDataList(List<BaseItemData> list, BaseItemData selected) {
        dataList = list;
        List<String> names = new ArrayList<>();
        // Names are added in list order, so row i of the adapter is item i of dataList; a null
        // list throws here.
        for (BaseItemData item : dataList) {
            names.add(item.getBaseName());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_single_choice, names));
        if (selected != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // Matches by base index, not by object identity, so a new object with the same
                // index still ticks the right row; every row that matches is checked.
                if (dataList.get(i).getBaseIndex() == selected.getBaseIndex()) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        return this;
    }

    public void showSelect(View anchor) {
        showAsDropDown(anchor);
    }
}
