/*
 * Reusable input dialog. The constructor inflates the layout and wires both buttons to onClick,
 * and the setter supplies the callback and the three texts. onClick trims the input, hands it to
 * the callback, and then decides whether to close.
 */
package anative.yanyu.com.community.widget;

import anative.yanyu.com.community.R;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Dialog with a title, one text field and cancel / confirm buttons. Texts and the listener are
 * set after show(). Confirm with an empty field keeps the dialog open so the listener can warn.
 */
public class EditDialog extends Dialog implements View.OnClickListener {

    public interface OnPosNegClickListener {
        void posClickListener(String input);

        void negCliclListener(String input);
    }

    private TextView tvTitle;
    private EditText editInput;
    private Button btPositive;
    private OnPosNegClickListener listener;

    public EditDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit);
        tvTitle = (TextView) findViewById(R.id.edit_dialog_title);
        editInput = (EditText) findViewById(R.id.edit_dialog_input);
        btPositive = (Button) findViewById(R.id.edit_dialog_positive);
        btPositive.setOnClickListener(this);
        findViewById(R.id.edit_dialog_negative).setOnClickListener(this);
    }

    /**
     * The listener must be set before either button is tapped, because onClick calls it without a
     * check.
     */
    public void setOnPosNegClickListener(OnPosNegClickListener listener, String title, String hint, String positiveText) {
        this.listener = listener;
        tvTitle.setText(title);
        editInput.setHint(hint);
        btPositive.setText(positiveText);
    }

    @Override
    public void onClick(View v) {
        // Trimmed once for both buttons: "  abc " reaches the listener as "abc", and "   " arrives
        // as an empty string, which keeps the dialog open on confirm.
        String input = editInput.getText().toString().trim();
        if (v.getId() == R.id.edit_dialog_positive) {
            listener.posClickListener(input);
            if (!TextUtils.isEmpty(input)) {
                dismiss();
            }
        } else {
            // Cancel always closes the dialog, and it still passes the current input.
            listener.negCliclListener(input);
            dismiss();
        }
    }
}
