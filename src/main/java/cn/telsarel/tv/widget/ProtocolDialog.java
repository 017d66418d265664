/*
 * A dialog that shows a web page in a WebView, with the URL taken from ProtocolCallback, plus one
 * button. A button click passes the button's id to the callback and cancels the dialog. show()
 * then puts focus on that button.
 */
package cn.telsarel.tv.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import cn.telsarel.tv.R;

public class ProtocolDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private Button protocolButton;
	private WebView webView;
	private ProtocolCallback callback;

	public ProtocolDialog(Context context, ProtocolCallback callback) {
		super(context, R.style.KCornerDialog);
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		// The callback must be non-null, since both this and onCreate call it directly.
		callback.onButtonClick(v.getId());
		cancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		View view = View.inflate(context, R.layout.dialog_protocol, null);
		webView = (WebView) view.findViewById(R.id.protocol_text);
		protocolButton = (Button) view.findViewById(R.id.btn_protocol);

		this.setContentView(view);

		protocolButton.setOnClickListener(this);

		// Colour 0 is fully transparent, so the dialog's own background shows behind the page
		// text.
		webView.setBackgroundColor(0); // 设置背景色
		// getUrl is read once, when the dialog is first created; later shows reuse the loaded
		// page.
		webView.loadUrl(callback.getUrl());

	}

	@Override
	public void show() {
		super.show();
		// The first show() runs onCreate, so protocolButton is assigned before this call even on
		// the first display.
		protocolButton.requestFocus();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface ProtocolCallback {
		String getUrl();

		void onButtonClick(int id);
	}
}
