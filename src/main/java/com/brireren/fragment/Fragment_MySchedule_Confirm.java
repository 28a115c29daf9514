/*
 * Schedule stage page that colours one marker image by comparing the logged-in user's progress
 * with the page's stage number. The public constructor builds stage 0, and subclasses pass their
 * own layout, marker id and stage through the package-private constructor.
 */
package com.brireren.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldetor.android_lejia.R;
import com.brireren.activity.Application_Main;

/**
 * 进度中的报名确认页。科目一、科目四页与它相同,只是阶段不同。
 * 阶段标记的颜色与科目二页一致:已完成shape_round_blue4,当前shape_round_projectyellow,未到shape_round_gray10。
 */
public class Fragment_MySchedule_Confirm extends Fragment {

	private final int layout;
	private final int stateId;
	private final int stage;

	public Fragment_MySchedule_Confirm() {
		this(R.layout.fragment_myschedule_confirm, R.id.confirm_state, 0);
	}

	Fragment_MySchedule_Confirm(int layout, int stateId, int stage) {
		this.layout = layout;
		this.stateId = stateId;
		this.stage = stage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout, null);
		int progress = ((Application_Main) getActivity().getApplication()).getLoginUser().getProgress();
		ImageView state = (ImageView) view.findViewById(stateId);
		// With progress 1, stage 0 shows done, stage 1 current and stage 4 not reached. Progress
		// is read whenever the view is created, so a change appears the next time it is inflated.
		if (progress > stage) {
			state.setImageResource(R.drawable.shape_round_blue4);
		} else if (progress == stage) {
			state.setImageResource(R.drawable.shape_round_projectyellow);
		} else {
			state.setImageResource(R.drawable.shape_round_gray10);
		}
		return view;
	}
}
