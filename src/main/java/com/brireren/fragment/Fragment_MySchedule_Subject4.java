/*
 * Stage 4 schedule page that reuses the confirm page logic with its own layout and marker id.
 */
package com.brireren.fragment;

import com.weldetor.android_lejia.R;

/**
 * 进度中的科目四页
 */
public class Fragment_MySchedule_Subject4 extends Fragment_MySchedule_Confirm {

	public Fragment_MySchedule_Subject4() {
		super(R.layout.fragment_myschedule_subject4, R.id.subject4_state, 4);
	}
}
