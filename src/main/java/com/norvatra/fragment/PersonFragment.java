/*
 * The profile tab. It shows the saved user's name and routes two taps to LockUtil: the record row
 * opens the call records and the logout button logs out.
 */
package com.norvatra.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatra.Constant;
import com.norvatra.utils.LockUtil;

import net.merise.lock.R;

/**
 * The "mine" tab: the signed-in lock account, call records and logout.
 */
public class PersonFragment extends Fragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lock_fragment_person, container, false);
        ((TextView) view.findViewById(R.id.text_title)).setText(R.string.lock_person_title);
        ((TextView) view.findViewById(R.id.text_name)).setText(Constant.getUser().getName());
        view.findViewById(R.id.text_record).setOnClickListener(this);
        view.findViewById(R.id.btn_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_record) {
            LockUtil.incallLogs(getActivity());
        } else if (v.getId() == R.id.btn_logout) {
            // What logout clears and where it leads is left to LockUtil.logout.
            LockUtil.logout(getActivity());
        }
    }
}
