// Stand-in for the hedgehog RatingBar library (not served): just the members this app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars; tapping star n fills stars 1..n and reports n. Reads the attributes starCount,
 * starEmpty and starFill when the layout declares them, else shows five framework stars.
 */
public class RatingBar extends LinearLayout {
    private int starEmpty = android.R.drawable.star_big_off;
    private int starFill = android.R.drawable.star_big_on;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int count = 5;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("starCount".equals(name)) {
                    count = attrs.getAttributeIntValue(i, count);
                } else if ("starEmpty".equals(name)) {
                    starEmpty = attrs.getAttributeResourceValue(i, starEmpty);
                } else if ("starFill".equals(name)) {
                    starFill = attrs.getAttributeResourceValue(i, starFill);
                }
            }
        }
        for (int i = 0; i < count; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(starEmpty);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(stars);
                    if (listener != null) {
                        listener.onRatingChange(stars);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void setStar(int stars) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < stars ? starFill : starEmpty);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
