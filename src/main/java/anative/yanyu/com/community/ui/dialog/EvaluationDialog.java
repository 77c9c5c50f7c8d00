/*
 * Shows a centered rating dialog with cancel and confirm buttons. Each rating change is stored as
 * an int. Confirm hands that stored value, together with the dialog, context and clicked view, to
 * the listener registered through setDialogOnListener. Confirm does not dismiss; only cancel
 * closes the dialog here.
 */
package anative.yanyu.com.community.ui.dialog;

import anative.yanyu.com.community.R;
import anative.yanyu.com.community.base.BaseDialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.hedgehog.ratingbar.RatingBar;

/**
 * 说明:评价弹框
 */

public class EvaluationDialog extends BaseDialog {
    private TextView mCancelTv, mSureTv;
    private RatingBar mRatingBar;

    public EvaluationDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayout() {
        return R.layout.dialog_evaluation;
    }

    @Override
    protected void findView() {
        setGravityType(GravityType.CENTER);
        // setListener dereferences these fields, so the views must be bound before listeners are
        // wired.
        mCancelTv = (TextView) findViewById(R.id.mCancelTv);
        mSureTv = (TextView) findViewById(R.id.mSureTv);
        mRatingBar = (RatingBar) findViewById(R.id.mRatingBar);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        mRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // The cast drops any fraction, so a rating of 3.5 is stored as 3.
                EvaluationDialog.this.ratingCount = (int) ratingCount;
            }
        });
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm has no effect and the dialog stays open.
                if (onListener != null) {
                    onListener.onClick(EvaluationDialog.this, mContext, v, ratingCount);
                }
            }
        });
    }

    /**
     * Stays 0 if the user confirms without ever touching the rating bar.
     */
    private int ratingCount;

    public void setDialogOnListener(OnDialogClickListener onListener) {
        this.onListener = onListener;
    }

    public interface OnDialogClickListener {
        void onClick(Dialog dialog, Context context, View view, int ratingCount);
    }

    private OnDialogClickListener onListener;
}
