/*
 * Shows a confirm dialog built from R.layout.dialog_commom, with a title, content text and submit
 * and cancel buttons, and reports the user's choice through OnCloseListener. The constructors and
 * chained setters store the texts, and onCreate copies them into the views once, so they must be
 * set before the dialog is first shown. Cancel and the error icon report false and dismiss the
 * dialog. Submit reports true and leaves dismissing to the listener.
 */
package anative.yanyu.com.community.widget;

import anative.yanyu.com.community.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class CommomDialog extends Dialog implements android.view.View.OnClickListener {
    private Context mContext;
    private String title;
    private String content;
    private String positiveName;
    private String negativeName;

    private OnCloseListener listener;

    private ImageView error;

    private TextView cancelTxt;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;


    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Leaves the listener null, so cancel and the error icon only dismiss, and submit does
     * nothing.
     */
    public CommomDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content=content;
    }


    public CommomDialog(Context context, int themeResId, String content,CommomDialog.OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }


    /**
     * With this constructor and the one-argument one, content stays null, so the content view is
     * given null text.
     */
    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * This overload only stores the text for initView and does not call Dialog's own setTitle. An
     * empty or null title keeps whatever the layout defines.
     */
    public CommomDialog setTitle(String title){
        this.title=title;
        return this;
    }

    /**
     * initView ignores empty or null names, which leaves the layout's default button text in
     * place.
     */
    public CommomDialog setPositiveButton(String name){
        this.positiveName=name;
        return this;
    }

    public CommomDialog setNegativeButton(String name){
        this.negativeName=name;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);

        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Must run after setContentView, since every findViewById here reads the inflated
     * dialog_commom layout.
     */
    private void initView() {
        error = (ImageView) findViewById(R.id.error);
        contentTxt = (TextView) findViewById(R.id.content);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        error.setOnClickListener(this);
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        if ((!TextUtils.isEmpty(negativeName))){
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.error:
                if (listener!=null){
                    listener.onClick(this,false);
                }
                this.dismiss();
                break;
            case R.id.cancel:
                if (listener!=null){
                    listener.onClick(this,false);
                }
                this.dismiss();
                break;
            // Submit does not dismiss the dialog; the listener decides whether to dismiss the
            // dialog it receives. With no listener, the button does nothing.
            case R.id.submit:
                if (listener!=null){
                    listener.onClick(this,true);
                }
                break;
        }
    }




    /**
     * Receives the dialog itself so it can be dismissed from the callback. confirm is true only
     * for submit.
     */
    public interface OnCloseListener{
        public void onClick(Dialog dialog, boolean confirm);
    }

}
