/*
 * Builds a bottom action sheet from a list of named, coloured choices. Builder collects the
 * choices, a click listener and a text size. build() creates the dialog, adds one centred TextView
 * per choice to the sheet_items layout and wires the cancel row; the caller must still show the
 * returned dialog.
 */
package anative.yanyu.com.community.widget;

import anative.yanyu.com.community.R;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of choices that slides up from the bottom, with a cancel row under them. A tap on a
 * choice closes the sheet and reports the choice's position.
 */
public class IOSActionSheetDialog extends Dialog {

    public interface OnItemClickListener {
        void onItemClick(LinearLayout layout, View view, int position);
    }

    public static class SheetItem {
        String name;
        String color;

        public SheetItem(String name, String color) {
            this.name = name;
            this.color = color;
        }
    }

    /**
     * Private, so dialogs come only from Builder.build(); the window is pinned to the bottom and
     * stretched to full width.
     */
    private IOSActionSheetDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_action_sheet);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Activity activity;
        /**
         * Starts empty, so calling build() without setSheetItemList gives a sheet with only the
         * cancel row.
         */
        private List<SheetItem> items = new ArrayList<>();
        private OnItemClickListener listener;
        private int titleSize = 18;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSheetItemList(List<SheetItem> items) {
            // Keeps the given list itself, so changes made to it before build() show up in the
            // sheet.
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /** Text size, in sp, of the choices. */
        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public IOSActionSheetDialog build() {
            final IOSActionSheetDialog dialog = new IOSActionSheetDialog(activity);
            final LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.sheet_items);
            for (int i = 0; i < items.size(); i++) {
                SheetItem item = items.get(i);
                TextView tv = new TextView(activity);
                tv.setText(item.name);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
                // Color.parseColor needs a form such as "#FF0000" or a colour name it knows, and
                // throws IllegalArgumentException otherwise.
                tv.setTextColor(Color.parseColor(item.color));
                // Converts 14 dp to pixels for the current screen; at density 3.0 that is 42 px
                // above and below the text.
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        activity.getResources().getDisplayMetrics());
                tv.setPadding(0, pad, 0, pad);
                // Takes a final copy of i on each pass, so the third choice always reports
                // position 2.
                final int position = i;
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The sheet closes before the listener runs; the listener must be set
                        // before a choice is tapped, since it is called without a check.
                        dialog.dismiss();
                        listener.onItemClick(layout, v, position);
                    }
                });
                layout.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Cancel only closes the sheet and tells no listener.
            dialog.findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }
    }
}
