/*
 * Creates an activity that sets no content view, so it shows an empty window.
 */
package com.brireren.activity;

import android.app.Activity;
import android.os.Bundle;

public class Activity_ShowRandomStr extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
