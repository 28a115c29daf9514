/*
 * Stage 1 schedule page: the same marker logic as the confirm page, with its own layout and marker
 * id.
 */
package com.brireren.fragment;

import com.weldetor.android_lejia.R;

/**
 * 进度中的科目一页
 */
public class Fragment_MySchedule_Subject1 extends Fragment_MySchedule_Confirm {

	public Fragment_MySchedule_Subject1() {
		super(R.layout.fragment_myschedule_subject1, R.id.subject1_state, 1);
	}
}
