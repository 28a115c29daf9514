/*
 * Presents five tappable rows in a dialog and forwards a tap on any of them to the matching
 * callback on a listener, then closes the dialog. The constructor only keeps the listener; the
 * rows are looked up and wired in onCreate, which Dialog runs when first shown.
 */
package com.brireren.others;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;

public class Dialog_TabAdd extends Dialog implements View.OnClickListener {
	/**
	 * Each row maps to exactly one listener method in onClick.
	 */
	private LinearLayout tab_add_status,tab_add_hot,tab_add_nearby,tab_add_select,tab_add_course;
	private onDialog_TabAddListener listener;
	public Dialog_TabAdd(Context context,onDialog_TabAddListener onDialog_TabAddListener){
		super(context);
		this.listener = onDialog_TabAddListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alertdialog_tab_add);
		
		tab_add_status = (LinearLayout) findViewById(R.id.tab_add_status);
		tab_add_hot = (LinearLayout) findViewById(R.id.tab_add_hot);
		tab_add_nearby = (LinearLayout) findViewById(R.id.tab_add_nearby);
		tab_add_select = (LinearLayout) findViewById(R.id.tab_add_select);
		tab_add_course = (LinearLayout) findViewById(R.id.tab_add_course);
		
		// All five rows share this dialog as their click handler; onClick tells them apart by view
		// id.
		tab_add_status.setOnClickListener(this);
		tab_add_hot.setOnClickListener(this);
		tab_add_nearby.setOnClickListener(this);
		tab_add_select.setOnClickListener(this);
		tab_add_course.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// For example, tapping tab_add_nearby calls nearby() and then dismisses the dialog; an id
		// not listed here falls to default and leaves the dialog open.
		switch (v.getId()) {
		case R.id.tab_add_hot:
			listener.hot();
			this.dismiss();
			break;
		case R.id.tab_add_status:
			listener.status();
			this.dismiss();
			break;
		case R.id.tab_add_nearby:
			listener.nearby();
			this.dismiss();
			break;
		case R.id.tab_add_select:
			listener.select();
			this.dismiss();
			break;
		case R.id.tab_add_course:
			listener.course();
			this.dismiss();
			break;
		default:
			break;
		}
	}
	
	/**
	 * One method per row, with no arguments, so the implementer decides what each choice does.
	 */
	public interface onDialog_TabAddListener {
		void status();

		void hot();

		void nearby();

		void select();

		void course();
	}
}
