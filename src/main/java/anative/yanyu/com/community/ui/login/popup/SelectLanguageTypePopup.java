/*
 * Popup shown below an anchor view with two language rows. A tap on either row closes it and
 * passes a numeric code to the caller's Listener.
 */
package anative.yanyu.com.community.ui.login.popup;

import anative.yanyu.com.community.R;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Drop-down with the two languages; reports 1 for Chinese and 2 for English.
 */
public class SelectLanguageTypePopup extends PopupWindow implements View.OnClickListener {

    public interface Listener {
        void callBack(int type);
    }

    private final Listener listener;

    public SelectLanguageTypePopup(Context context, Listener listener) {
        // Focusable is true, so the popup takes touches and the Back key closes it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_select_language, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.listener = listener;
        // A background drawable is set so that touches outside the window can close it together
        // with setOutsideTouchable(true).
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
        getContentView().findViewById(R.id.tv_language_chinese).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_language_english).setOnClickListener(this);
    }

    public void showSelect(View anchor) {
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // It closes first and then reports; any id other than the English row maps to 1.
        dismiss();
        listener.callBack(v.getId() == R.id.tv_language_english ? 2 : 1);
    }
}
