/*
 * Draws a ten-step course progress display. initViews looks up the ring image and ten course rows
 * with their icons, then initialize colours each icon and rotates the ring bitmap from the
 * progress and nowCourseid values given to the constructor. For progress 2 or 3, courses before
 * the current one get shape_round_blue4, the current one gets shape_round_projectyellow and later
 * ones get shape_round_gray10, and the ring angle grows by 36 per course. Progress 4 marks all ten
 * blue and any other progress marks all ten gray; neither touches the ring image. initViews must
 * run first, because initialize dereferences the icon fields.
 */
package com.brireren.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldetor.android_lejia.R;
import com.brireren.utils.Utils_RotateBitmap;

/**
 * The two constructor arguments are the only input; the view is built once per onCreateView and is
 * not updated afterwards.
 */
public class Fragment_MySchedule_Subject2 extends Fragment {

	private View view;
	/**
	 * Stage selector, read only by initialize: 2 and 3 give per-course colours, 4 gives all blue,
	 * and any other value gives all gray.
	 */
	private int progress;
	/**
	 * Current course, used only when progress is 2 or 3. 0 means no course started, 1 to 10 pick
	 * the highlighted course, and any other value leaves every icon and the ring unchanged.
	 */
	private int nowCourseid;
	private ImageView subject2_quan;
	private LinearLayout subject2_course1;
	private LinearLayout subject2_course2;
	private LinearLayout subject2_course3;
	private LinearLayout subject2_course4;
	private LinearLayout subject2_course5;
	private LinearLayout subject2_course6;
	private LinearLayout subject2_course7;
	private LinearLayout subject2_course8;
	private LinearLayout subject2_course9;
	private LinearLayout subject2_course10;
	/**
	 * Icon views whose background marks each course's state; every matching case in initialize
	 * sets all ten of them.
	 */
	private ImageView subject2_course1_img;
	private ImageView subject2_course2_img;
	private ImageView subject2_course3_img;
	private ImageView subject2_course4_img;
	private ImageView subject2_course5_img;
	private ImageView subject2_course6_img;
	private ImageView subject2_course7_img;
	private ImageView subject2_course8_img;
	private ImageView subject2_course9_img;
	private ImageView subject2_course10_img;
	/**
	 * Decoded from R.drawable.zhuangtai_png on each onCreateView call and passed to
	 * Utils_RotateBitmap.rotateBitmap to produce the ring image.
	 */
	private Bitmap img_quan;

	/**
	 * Both values are only stored here; nothing reads them until onCreateView runs.
	 */
	public Fragment_MySchedule_Subject2(int progress, int nowCourseid) {
		this.progress = progress;
		this.nowCourseid = nowCourseid;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so layout params on the layout's root are not resolved
		// against container.
		view = inflater.inflate(R.layout.fragment_myschedule_subject2, null);
		initViews();
		// Order matters: initViews fills the view fields from the freshly inflated layout before
		// initialize sets their backgrounds and the ring bitmap.
		initialize();
		return view;
	}

	/**
	 * Chooses one of three colour schemes from progress, and for progress 2 or 3 a further case
	 * from nowCourseid. Within that case, courses below nowCourseid are blue4, course nowCourseid
	 * is projectyellow and courses above it are gray10, and the ring is rotated by (nowCourseid -
	 * 1) * 36. Example: nowCourseid 4 gives courses 1 to 3 blue, course 4 yellow, courses 5 to 10
	 * gray, and an angle of 3 * 36 = 108.
	 */
	private void initialize() {
		// Decoded before any branch runs, so the bitmap exists even in branches that never show
		// it.
		img_quan = BitmapFactory.decodeResource(getResources(),
				R.drawable.zhuangtai_png);
		// Only these two stages show per-course state and the rotated ring.
		if (progress == 2 || progress == 3) {
			// No course started yet: all icons are gray and the ring image stays as the layout
			// defines it.
			if (nowCourseid == 0) {
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 1) {
				// Course 1 is current: angle 0, only course 1 is yellow, and the other nine are
				// gray.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(0, img_quan));
				// The current course's icon gets the yellow shape; every case below moves this
				// highlight one row down.
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 2) {
				// Course 2: angle 36, with one blue course before the yellow one.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(36, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				// Each case writes all ten backgrounds, so no icon keeps a colour from the layout
				// or from an earlier call.
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 3) {
				// Course 3: 2 * 36 = 72, with courses 1 and 2 blue.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(72, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 4) {
				// Course 4: 3 * 36 = 108; each later case adds one more blue icon and 36 more to
				// the angle.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(108, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 5) {
				// Course 5: 4 * 36 = 144.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(144, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 6) {
				// Course 6: 180, half of the 360 that ten steps of 36 cover.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(180, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 7) {
				// Course 7: 216, with six blue icons before the yellow one.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(216, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 8) {
				// Course 8: 7 * 36 = 252.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(252, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 9) {
				// Course 9: 288; only course 10 stays gray.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(288, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_gray10);
			} else if (nowCourseid == 10) {
				// Course 10 is the last possible current course: angle 324, nine blue icons and no
				// gray ones. A nowCourseid above 10 matches no case, so nothing is set.
				subject2_quan.setImageBitmap(Utils_RotateBitmap
						.rotateBitmap(324, img_quan));
				subject2_course1_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course2_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course3_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course4_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course5_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course6_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course7_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course8_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course9_img
						.setBackgroundResource(R.drawable.shape_round_blue4);
				subject2_course10_img
						.setBackgroundResource(R.drawable.shape_round_projectyellow);
			}

		} else if (progress == 4) {
			// Progress 4: every course shows blue4, and the ring bitmap is not set.
			subject2_course1_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course2_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course3_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course4_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course5_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course6_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course7_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course8_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course9_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
			subject2_course10_img
					.setBackgroundResource(R.drawable.shape_round_blue4);
		} else {
			// Every progress value other than 2, 3 or 4, including 0 and negatives, shows all ten
			// icons gray with no ring bitmap.
			subject2_course1_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course2_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course3_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course4_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course5_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course6_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course7_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course8_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course9_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
			subject2_course10_img
					.setBackgroundResource(R.drawable.shape_round_gray10);
		}

	}

	/**
	 * Looks up every view by id in the view inflated in onCreateView, so it must run after that
	 * inflate, while view is still null before it. A cast throws ClassCastException if an id in
	 * the layout belongs to a different widget type.
	 */
	private void initViews() {
		subject2_quan = (ImageView) view.findViewById(R.id.subject2_quan);
		subject2_course1 = (LinearLayout) view
				.findViewById(R.id.subject2_course1);
		subject2_course2 = (LinearLayout) view
				.findViewById(R.id.subject2_course2);
		subject2_course3 = (LinearLayout) view
				.findViewById(R.id.subject2_course3);
		subject2_course4 = (LinearLayout) view
				.findViewById(R.id.subject2_course4);
		subject2_course5 = (LinearLayout) view
				.findViewById(R.id.subject2_course5);
		subject2_course6 = (LinearLayout) view
				.findViewById(R.id.subject2_course6);
		subject2_course7 = (LinearLayout) view
				.findViewById(R.id.subject2_course7);
		subject2_course8 = (LinearLayout) view
				.findViewById(R.id.subject2_course8);
		subject2_course9 = (LinearLayout) view
				.findViewById(R.id.subject2_course9);
		subject2_course10 = (LinearLayout) view
				.findViewById(R.id.subject2_course10);
		subject2_course1_img = (ImageView) view
				.findViewById(R.id.subject2_course1_img);
		subject2_course2_img = (ImageView) view
				.findViewById(R.id.subject2_course2_img);
		subject2_course3_img = (ImageView) view
				.findViewById(R.id.subject2_course3_img);
		subject2_course4_img = (ImageView) view
				.findViewById(R.id.subject2_course4_img);
		subject2_course5_img = (ImageView) view
				.findViewById(R.id.subject2_course5_img);
		subject2_course6_img = (ImageView) view
				.findViewById(R.id.subject2_course6_img);
		subject2_course7_img = (ImageView) view
				.findViewById(R.id.subject2_course7_img);
		subject2_course8_img = (ImageView) view
				.findViewById(R.id.subject2_course8_img);
		subject2_course9_img = (ImageView) view
				.findViewById(R.id.subject2_course9_img);
		subject2_course10_img = (ImageView) view
				.findViewById(R.id.subject2_course10_img);
	}

}
