/*
 * Asks the user to type an explanation and passes it to a registered listener on confirm. Confirm
 * trims the input and rejects an empty result with a toast, so the listener only ever gets
 * non-empty text. Cancel simply dismisses the dialog. setDialogOnListener supplies the single
 * listener. Without it, confirm only validates.
 */
package anative.yanyu.com.community.ui.dialog;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cqyanyu.mvpframework.utils.XToastUtil;

/**
 * 说明:处理说明输入弹框
 */

public class HandleDialog extends BaseDialog {
    private TextView mCancelTv, mSureTv;
    private EditText mEditText;

    public HandleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_handle;
    }

    @Override
    protected void findView() {
        mEditText = (EditText) findViewById(R.id.mEditText);
        mCancelTv = (TextView) findViewById(R.id.mCancelTv);
        mSureTv = (TextView) findViewById(R.id.mSureTv);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means leading and trailing spaces never reach the listener.
                String explanation = mEditText.getText().toString().trim();
                // Whitespace-only input also fails here. For example, "   " trims to length 0, and
                // the dialog stays open with the prompt toast.
                if(explanation.length()==0){
                    XToastUtil.showToast("请输入说明!");
                    return;
                }

                if (onListener != null) {
                    // The listener receives the trimmed text as explanation. Confirming does not
                    // dismiss the dialog.
                    onListener.onClick(HandleDialog.this, mContext, v, explanation);
                }
            }
        });
    }

    public void setDialogOnListener(OnDialogClickListener onListener) {
        this.onListener = onListener;
    }

    public interface OnDialogClickListener {
        void onClick(Dialog dialog, Context context, View view, String explanation);
    }

    private OnDialogClickListener onListener;
}
