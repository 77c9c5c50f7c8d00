// Stand-in for the hedgehog RatingBar library (not served): just the members this app calls.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A row of five stars; tapping star n fills stars 1..n and reports n. */
public class RatingBar extends LinearLayout {
    private static final int STAR_EMPTY = android.R.drawable.star_big_off;
    private static final int STAR_FILL = android.R.drawable.star_big_on;
    private OnRatingChangeListener listener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The stub reads no custom attributes: it always builds five stars from the platform star
        // images. The hedgehog library instead takes the star count, images, size and half-star
        // support from XML attributes.
        for (int i = 0; i < 5; i++) {
            final int stars = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(STAR_EMPTY);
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
            ((ImageView) getChildAt(i)).setImageResource(i < stars ? STAR_FILL : STAR_EMPTY);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
