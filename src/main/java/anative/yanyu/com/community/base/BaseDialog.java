package anative.yanyu.com.community.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's own dialogs: no title, transparent window, content from getLayout(); then
 * findView(), initView() and setListener() run in that order.
 */
public abstract class BaseDialog extends Dialog {

    public enum GravityType {
        CENTER
    }

    protected Context mContext;

    public BaseDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findView();
        initView();
        setListener();
    }

    /**
     * CENTER (the only type) centers the dialog and makes it 85% of the screen width.
     */
    protected void setGravityType(GravityType type) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    protected abstract int getLayout();

    protected abstract void findView();

    protected abstract void initView();

    protected abstract void setListener();
}
