/*
 * Shows a full-screen guide image with one button that leaves for Activity_Team. onCreate finds
 * the views first, then loads the drawable through Utils_ReadBitmap and puts it on the image view.
 * The button starts the next activity with a slide-in animation and finishes this one, so Back
 * doesn't return here.
 */
package com.brireren.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.weldetor.android_lejia.R;
import com.brireren.utils.Utils_ReadBitmap;

public class Activity_CampGuide extends FragmentActivity{
	private ImageView campguide_background;
	private Bitmap bitmap;
	private Button campguide_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_campguide);
		
		initViews();
		initialize();
	}

	private void initViews() {
		campguide_background = (ImageView) findViewById(R.id.campguide_background);
		campguide_btn=(Button)findViewById(R.id.campguide_btn);
		
		campguide_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Activity_CampGuide.this,
						Activity_Team.class);
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					finish();
			}
		});
	}
	
	/**
	 * Runs after initViews, because campguide_background is null until it has been found.
	 */
	private void initialize() {
		bitmap = Utils_ReadBitmap.readBitMap(this, R.drawable.campguide);
		campguide_background.setImageBitmap(bitmap);
	}

	

}
