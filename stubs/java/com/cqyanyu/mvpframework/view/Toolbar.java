// Stand-in for the private MVP framework com.cqyanyu.mvpframework (not served): just the members this app calls.
package com.cqyanyu.mvpframework.view;

import android.content.Context;
import android.util.AttributeSet;

/** The screens' title bar; BaseActivity installs it as the action bar. */
public class Toolbar extends android.support.v7.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
