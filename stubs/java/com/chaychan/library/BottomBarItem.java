// Stand-in for the BottomBarLayout library (not served): just the members this app calls.
package com.chaychan.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One tab: a text with an icon above it. Takes android:text / android:drawableTop, or the
 * attributes iconNormal, iconSelected and itemText when the layout declares them.
 */
public class BottomBarItem extends TextView {
    private int iconNormal;
    private int iconSelected;

    public BottomBarItem(Context context) {
        this(context, null);
    }

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int res = attrs.getAttributeResourceValue(i, 0);
                if ("iconNormal".equals(name)) {
                    iconNormal = res;
                } else if ("iconSelected".equals(name)) {
                    iconSelected = res;
                } else if ("itemText".equals(name)) {
                    setText(res != 0 ? context.getString(res) : attrs.getAttributeValue(i));
                }
            }
        }
        showIcon();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        showIcon();
    }

    private void showIcon() {
        int icon = isSelected() && iconSelected != 0 ? iconSelected : iconNormal;
        if (icon != 0) {
            Drawable drawable = getContext().getResources().getDrawable(icon, getContext().getTheme());
            setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
    }
}
