/*
 * Lays items out as rows of labels. setListData clears the view and rebuilds it, and a tapped
 * label passes its item to whichever listener is set at that moment.
 */
package anative.yanyu.com.community.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.msdy.base.entity.BaseItemData;

import java.util.List;

/**
 * A grid of entry labels, four to a row; a tap on one hands its item to the listener.
 */
public class TabViewPager extends LinearLayout {
    private static final int COLUMNS = 4;

    public interface OnClickItemListener {
        void click(BaseItemData baseItemData);
    }

    /**
     * May be null or set after setListData, since it is read only when a click happens.
     */
    private OnClickItemListener onClickItemListener;

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    /** Replaces the entries. */
    public void setListData(List<BaseItemData> list) {
        // Clearing first makes repeated calls replace the entries rather than add to them; the
        // list must be non-null.
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < list.size(); i++) {
            // A new row starts at each multiple of 4; i = 0 creates the first row, so row is never
            // null below.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                // The weight sum stays at 4 even on a short last row, so its cells stay a quarter
                // wide: six items give a full row and a row of two cells filling the left half.
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            final BaseItemData item = list.get(i);
            TextView label = new TextView(getContext());
            label.setText(item.getBaseName());
            label.setGravity(Gravity.CENTER);
            // These are 24 raw pixels, not dp, so the gap changes with screen density.
            label.setPadding(0, 24, 0, 24);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        onClickItemListener.click(item);
                    }
                }
            });
            row.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
