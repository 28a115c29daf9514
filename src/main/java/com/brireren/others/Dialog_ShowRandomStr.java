/*
 * Shows a caller-supplied string in a dialog with a single confirm button, and reports the confirm
 * tap back through a listener. The string and listener are only stored by the constructor; the
 * layout is inflated and the text applied in onCreate, which Dialog runs when the dialog is first
 * shown.
 */
package com.brireren.others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weldetor.android_lejia.R;

public class Dialog_ShowRandomStr extends Dialog implements View.OnClickListener {
	private Button btn_confirm;
	private TextView showrandomstr_str;
	private String str;
	private onDialog_ShowRandomStrListener listener;
	public Dialog_ShowRandomStr(Context context,
			String str,onDialog_ShowRandomStrListener onDialog_ShowRandomStrListener){
		super(context);
		this.str=str;
		this.listener=onDialog_ShowRandomStrListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_showrandomstr);
		
		btn_confirm=(Button) findViewById(R.id.showrandomstr_confirm);
		btn_confirm.setOnClickListener(this);
		
		showrandomstr_str=(TextView) findViewById(R.id.showrandomstr_str);
		// The text can only be set here, after setContentView, because the views do not exist
		// before the layout is inflated.
		showrandomstr_str.setText(str);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.showrandomstr_confirm:
			// The callback runs before dismiss, so the listener is called while the dialog is
			// still showing.
			listener.onClick();
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
	public interface onDialog_ShowRandomStrListener {
		void onClick();
	}
}
