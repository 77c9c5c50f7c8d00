/*
 * Builds a two-button prompt from a layout in the dialog style, and fills in the message and both
 * button labels from the constructor's arguments. Each button's own click handler wraps the
 * listener it was given.
 */
package com.norvatra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import net.merise.lock.R;

/**
 * A message with two choices. Either button closes the dialog, then runs its listener.
 */
public class RemindDialog extends Dialog {

    public RemindDialog(Context context, String message, String leftText, String rightText,
                        final View.OnClickListener left, final View.OnClickListener right) {
        super(context, R.style.dialog);
        setContentView(R.layout.lock_dialog_remind);
        ((TextView) findViewById(R.id.remind_message)).setText(message);
        TextView textLeft = (TextView) findViewById(R.id.remind_left);
        TextView textRight = (TextView) findViewById(R.id.remind_right);
        textLeft.setText(leftText);
        textRight.setText(rightText);
        textLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that opens another dialog or closes the screen
                // finds this one already gone. Both listeners must be non-null, or a tap throws
                // NullPointerException after the dialog has closed.
                dismiss();
                left.onClick(v);
            }
        });
        textRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                right.onClick(v);
            }
        });
    }
}
