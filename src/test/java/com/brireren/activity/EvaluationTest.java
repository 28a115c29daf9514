/*
 * Exercises the left-menu screens for coach evaluation, scores and coupons under Robolectric,
 * signed in as one student, and checks both what the views show and what the test server's state
 * holds afterwards. Each test taps a menu row on the main screen and takes the activity that row
 * starts, then waits for the asynchronous load before asserting. Evaluation rows are read by
 * walking the window's view tree for the visible evaluation list, and star ratings are set by
 * dispatching a touch-up event at a computed x position.
 */
package com.brireren.activity;

import static com.brireren.Screens.confirmDialog;
import static com.brireren.Screens.next;
import static com.brireren.Screens.signIn;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.type;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brireren.AppTest;
import com.brireren.others.RatingBarView;
import com.brireren.slidingmenu.MainActivity;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Evaluate a coach, see a past evaluation, my scores and my coupons, from the left menu. */
public class EvaluationTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Every test here runs as this student account, so the fixture counts asserted below (two
        // pending courses, one evaluated, a 45.0 total) belong to it.
        signIn("13800001111");
    }

    /**
     * Taps the given menu row and returns the activity of the type that tap started, so each test
     * begins from a freshly started screen.
     */
    private <T extends Activity> T fromMenu(int row, Class<T> type) {
        MainActivity main = mainScreen();
        tap(main, row);
        return next(main, type);
    }

    /** The rows of the evaluation list that is shown. */
    private static List<View> shownRows(Activity activity) {
        // Only rows currently laid out as children of the list are collected, not every item in
        // the adapter, so the counts are of rows actually drawn.
        List<View> rows = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), rows);
        return rows;
    }

    private static void collect(View view, List<View> rows) {
        // The id check is paired with isShown so that, if several views in the tree carry this
        // list id, only the one on screen adds its rows.
        if (view.getId() == R.id.fragment_evaluatecoach_listview && view.isShown()) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        // Recursing into every ViewGroup lets the search find the list at any depth, whatever
        // layout or fragment wraps it.
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static void rate(RatingBarView bar, int stars) {
        // Aims at the centre of the star-th fifth of the bar's width; with a 200-pixel bar and 3
        // stars, x = 200 × 2.5 / 5 = 100, the middle of the third star.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, at half the bar's height, so the rating depends on the bar
        // reacting to the release alone.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0);
        bar.dispatchTouchEvent(up);
        up.recycle();
    }

    @Test
    public void evaluateACoachMovesTheCourseToEvaluated() {
        Activity_EvaluateCoach evaluate = fromMenu(R.id.ll_myevaluation, Activity_EvaluateCoach.class);
        // The pending tab must show two courses before the first row is read; reading earlier
        // could find an empty list.
        waitFor(() -> shownRows(evaluate).size() == 2);
        View row = shownRows(evaluate).get(0);
        assertEquals("陈教练", text(row, R.id.evaluatecoach_coachname));
        row.findViewById(R.id.evaluatecoach_btn).performClick();
        Activity_EvaluateCoach_Click_Wait wait = next(evaluate, Activity_EvaluateCoach_Click_Wait.class);
        assertEquals("陈教练", text(wait, R.id.evaluatecoach_click_coachname));
        assertEquals("13900000002", text(wait, R.id.evaluatecoach_click_phonenum));
        assertEquals("阳光驾校", text(wait, R.id.evaluatecoach_click_school));
        assertEquals("东城路18号", text(wait, R.id.evaluatecoach_click_address));

        // Confirming with no stars must first raise the rating prompt, then confirming without
        // text the comment prompt; the order of these checks follows the order the screen
        // validates them.
        tap(wait, R.id.evaluatecoach_click_confirm);
        waitForDialog("请给教练评级!");
        confirmDialog();
        rate(wait.findViewById(R.id.evaluatecoach_click_starView1), 3);
        rate(wait.findViewById(R.id.evaluatecoach_click_starView2), 5);
        tap(wait, R.id.evaluatecoach_click_confirm);
        waitForDialog("请填写给教练的评价!");
        confirmDialog();
        type(wait, R.id.evaluatecoach_click_evaluation, "讲得清楚");
        tap(wait, R.id.evaluatecoach_click_confirm);
        waitForDialog("感谢你的评价!");
        // The evaluated course is the fourth entry in the server's course list; its two star
        // fields must match the 3 and 5 set above on the first and second bars.
        JSONObject course = server.state().userCourses.get(3);
        assertEquals(3, course.getIntValue("serviceStar"));
        assertEquals(5, course.getIntValue("teachStar"));
        assertEquals("讲得清楚", course.getString("evalContent"));
        // The comment count of 10 after saving shows the evaluation also added a comment record on
        // the server.
        assertEquals(10, server.state().comments.size());
        confirmDialog();
        // Dismissing the thanks dialog finishes the old list and opens a new one from the
        // evaluation page, which must now show one pending course and, on the evaluated tab, two.
        assertTrue(evaluate.isFinishing());
        Activity_EvaluateCoach again = next(wait, Activity_EvaluateCoach.class);
        waitFor(() -> shownRows(again).size() == 1);
        tap(again, R.id.evaluatecoach_yi);
        waitFor(() -> shownRows(again).size() == 2);
    }

    @Test
    public void pastEvaluationShowsTheCommentAndBothStars() {
        Activity_EvaluateCoach evaluate = fromMenu(R.id.ll_myevaluation, Activity_EvaluateCoach.class);
        waitFor(() -> shownRows(evaluate).size() == 2);
        // The evaluated tab holds one course for this student, whose button reads as a view action
        // rather than an evaluate action.
        tap(evaluate, R.id.evaluatecoach_yi);
        waitFor(() -> shownRows(evaluate).size() == 1);
        View row = shownRows(evaluate).get(0);
        assertEquals("查看", text(row, R.id.evaluatecoach_btn));
        row.findViewById(R.id.evaluatecoach_btn).performClick();
        Activity_EvaluateCoach_Click_Already already = next(evaluate, Activity_EvaluateCoach_Click_Already.class);
        assertEquals("讲解细致,很有耐心", text(already, R.id.evaluatecoach_click_already_pinglun));
        // The stored evaluation's 4 and 5 stars must be shown on the two read-only bars in the
        // same order as they were given.
        assertEquals(4, ((RatingBarView) already.findViewById(R.id.evaluatecoach_click_already_starView1)).getStar());
        assertEquals(5, ((RatingBarView) already.findViewById(R.id.evaluatecoach_click_already_starView2)).getStar());
    }

    @Test
    public void scoresTotalAndAdvice() {
        LeftMenu_MyScore scores = fromMenu(R.id.ll_myscore, LeftMenu_MyScore.class);
        // An empty suggestion means the load has not finished, so this waits until the advice text
        // is filled.
        waitFor(() -> !text(scores, R.id.myscore_suggestion).isEmpty());
        assertEquals("45.0", text(scores, R.id.myscore_totalscore));
        assertEquals("可以考试", text(scores, R.id.myscore_suggestion));
        ListView list = scores.findViewById(R.id.myscore_listview);
        // Rows are built straight from the adapter with no convert view, so their text is checked
        // without depending on what is laid out on screen.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("刘教练", text(first, R.id.myscore_coachname));
        assertTrue(text(first, R.id.myscore_score).startsWith("25"));
        assertTrue(text(first, R.id.myscore_time2).startsWith("周二"));
        assertTrue(text(list.getAdapter().getView(1, null, list), R.id.myscore_time2).endsWith("14:00"));

        // Signing in as a second student with no scores checks the empty case: the total shows a
        // placeholder and the no-info view appears.
        signIn("13800002222");
        LeftMenu_MyScore none = Robolectric.buildActivity(LeftMenu_MyScore.class).setup().get();
        waitFor(() -> !text(none, R.id.myscore_suggestion).isEmpty());
        assertEquals("无", text(none, R.id.myscore_totalscore));
        assertTrue(none.findViewById(R.id.myscore_noinfo).isShown());

        // Adding a null score entry makes the server's answer fail; the screen must still show the
        // no-info view rather than stay blank.
        server.state().scores.add(null);
        LeftMenu_MyScore failed = Robolectric.buildActivity(LeftMenu_MyScore.class).setup().get();
        waitFor(() -> !text(failed, R.id.myscore_suggestion).isEmpty());
        assertTrue(failed.findViewById(R.id.myscore_noinfo).isShown());
    }

    @Test
    public void couponsSplitIntoUsableAndNot() {
        LeftMenu_youhuiquan coupons = fromMenu(R.id.ll_youhuiquan, LeftMenu_youhuiquan.class);
        ViewPager pager = coupons.findViewById(R.id.youhuiquan_viewpager);
        // The coupon pages are built after the load, so this waits for both the pager's adapter
        // and the available list before reading counts.
        waitFor(() -> pager.getAdapter() != null && coupons.findViewById(R.id.youhuiquan_available_listview) != null);
        // Runs pending main-looper tasks so the count label and the list adapters are set before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", text(coupons, R.id.youhuiquan_available_num));
        ListView usable = coupons.findViewById(R.id.youhuiquan_available_listview);
        assertEquals(1, usable.getAdapter().getCount());
        assertTrue(text(usable.getAdapter().getView(0, null, usable), R.id.item_youhuiquan_available_term).startsWith("有限期为"));
        // Tapping the unusable label must move the pager to its second page, where two used or
        // expired coupons are listed.
        tap(coupons, R.id.youhuiquan_unavailable);
        assertEquals(1, pager.getCurrentItem());
        ListView used = coupons.findViewById(R.id.youhuiquan_unavailable_listview);
        assertEquals(2, used.getAdapter().getCount());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
    }
}
