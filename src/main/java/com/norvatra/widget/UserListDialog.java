/*
 * Shows lock users in a plain white ListView inside a dialog. setData fills two parallel lists,
 * the users and their display labels, and a row tap closes the dialog and hands the user at that
 * row to the listener.
 */
package com.norvatra.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jwl.android.jwlandroidlib.ResponseBean.ResponseUserListBean;

import net.merise.lock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts that share a lock, to pick the one a call is transferred to.
 */
public class UserListDialog extends Dialog {

    public interface OnUserSelectListener {
        void onSelect(ResponseUserListBean.Data.DeviceUser user);
    }

    /**
     * Kept in the same order as the adapter's labels, so a tapped row's position indexes straight
     * into it; setData clears and refills both lists together.
     */
    private final List<ResponseUserListBean.Data.DeviceUser> users = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public UserListDialog(Context context, final OnUserSelectListener listener) {
        super(context, R.style.dialog);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // The position comes from the adapter, whose rows match users index for index, so
                // the user handed over is the one whose label was tapped.
                listener.onSelect(users.get(position));
            }
        });
        setContentView(listView);
    }

    /** Each user shows by phone number, or by name when there is none. */
    public void setData(List<ResponseUserListBean.Data.DeviceUser> data) {
        users.clear();
        // Both lists are emptied even when data is null, so a null call shows an empty list
        // instead of stale users.
        adapter.clear();
        if (data != null) {
            for (ResponseUserListBean.Data.DeviceUser user : data) {
                users.add(user);
                // Example: a user with an empty phone and the name "A" shows as "A"; a user with a
                // phone shows the phone even if a name is also set.
                adapter.add(TextUtils.isEmpty(user.getPhoneNumber()) ? user.getUserName() : user.getPhoneNumber());
            }
        }
    }
}
