/*
 * Shows an input dialog with one text field and a save button, sized to 80% of the display width.
 * The caller's click listener handles save and can read the public text_name field.
 */
package anative.yanyu.com.community.widget;

import anative.yanyu.com.community.R;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

public class CreateUserDialog extends Dialog {

	private Button btn_save;
	private View.OnClickListener mClickListener;
	public EditText text_name;
	Activity  context;
	int type;

	/**
	 * A type of 1 switches the field's hint to a device-name prompt. Any other value keeps the
	 * layout's hint.
	 */
	public CreateUserDialog(Activity context, int theme,
                            View.OnClickListener onClickListener,int type) {
		super(context, theme);
		this.context = context;
		this.mClickListener = onClickListener;
		this.type=type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_user_dialog);

		text_name = (EditText) findViewById(R.id.text_name);
		if (type==1){
			text_name.setHint("请输入设备名");
		}

		Window window = getWindow();
		Display display = context.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = window.getAttributes();
		// For a display 1080 px wide this gives 864 px. The height is left as the window had it.
		lp.width = (int) (display.getWidth() * 0.8); // 设置宽度
		window.setAttributes(lp);

		btn_save = (Button) findViewById(R.id.btn_save_pop);
		// The dialog does not dismiss itself on save; the supplied listener has to do that if
		// needed.
		btn_save.setOnClickListener(mClickListener);

		setCancelable(true);
	}

}
