/*
 * Adds a fixed bottom gap below each list item, the last one included.
 */
package anative.yanyu.com.community.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves a 10dp gap under every item of a list.
 */
public class BottomDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public BottomDecoration(Context context) {
        // Converts 10dp to pixels, rounding by adding 0.5 before the int cast: a density of 2.625
        // gives 26.25 + 0.5 = 26.75, which becomes 26 px.
        space = (int) (10 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, space);
    }
}
