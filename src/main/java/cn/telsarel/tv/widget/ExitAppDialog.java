/*
 * A dialog with confirm and cancel buttons from the exit_app_dialog layout; a click on either
 * passes that button's view id to OnDialogButtonListener and then cancels. Touching outside also
 * cancels, but the listener is not told.
 */
package cn.telsarel.tv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.telsarel.tv.R;

public class ExitAppDialog extends Dialog implements View.OnClickListener {

	Context context;
	public OnDialogButtonListener listener;
	
	public ExitAppDialog(Context context,OnDialogButtonListener listener) {
		super(context, R.style.KCornerDialog);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// The listener is used without a null check, so the constructor must receive a non-null
		// one; callers tell the buttons apart by R.id.check_dialog_ok and
		// R.id.check_dialog_cancel.
		listener.onButtonClick(v.getId());
		cancel();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.exit_app_dialog, null);
		
		Button confirm = (Button)view.findViewById(R.id.check_dialog_ok);
		Button cancel = (Button)view.findViewById(R.id.check_dialog_cancel);
		
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
		
		this.setContentView(view);
		confirm.setFocusable(true);
	}

	
	public interface OnDialogButtonListener{
		public void onButtonClick(int id);
	}
}
