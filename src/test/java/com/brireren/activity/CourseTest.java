/*
 * Robolectric tests for course slot selection, the my-courses list and the progress screen,
 * checked against the views and the server's userCourses and seed data. selection() opens the
 * selection screen through the add tab's dialog and waits for slot counts. rows() reads the
 * chosen-slot list from the screen, and booked() reads the server's bookings for user 1 in week 0,
 * so assertions cover both sides of each submit. shown() and collect() find the single visible
 * view for an id that several pages share, and res() maps a drawable back to the resource it was
 * loaded from, so colours can be compared as resource ids.
 */
package com.brireren.activity;

import static com.brireren.Screens.confirmDialog;
import static com.brireren.Screens.next;
import static com.brireren.Screens.signIn;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brireren.AppTest;
import com.brireren.slidingmenu.MainActivity;
import com.refactor.library.SmoothCheckBox;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** Weekly course slots, my courses by weekday and my progress, for the student in subject 2 with a paid camp order. */
public class CourseTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        signIn("13800001111");
    }

    /**
     * The add tab opens a dialog whose select entry leads to the selection screen.
     */
    private Activity_TeamCourseSelection selection() {
        MainActivity main = mainScreen();
        tap(main, R.id.tab_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_add_select).performClick();
        Activity_TeamCourseSelection selection = next(main, Activity_TeamCourseSelection.class);
        // "0/0" is what Mon1 shows before the slot counts arrive, so the wait lasts until it
        // changes.
        waitFor(() -> !text(selection, R.id.teamcourse_selection_Mon1).equals("0/0"));
        return selection;
    }

    /**
     * Each child of the chosen-slot list that has an info view is one chosen slot; its check box
     * must be ticked, and the info texts come back in layout order. Children without an info view
     * are skipped.
     */
    private static List<String> rows(Activity_TeamCourseSelection selection) {
        List<String> rows = new ArrayList<>();
        LinearLayout list = selection.findViewById(R.id.teamcourse_selection_tuixuan);
        for (int i = 0; i < list.getChildCount(); i++) {
            View info = list.getChildAt(i).findViewById(R.id.teamcourse_selection_info);
            if (info != null) {
                assertTrue(((SmoothCheckBox) list.getChildAt(i).findViewById(R.id.teamcourse_selection_CheckBox)).isChecked());
                rows.add(((android.widget.TextView) info).getText().toString());
            }
        }
        return rows;
    }

    /**
     * Gathers the courseTime codes of user 1's week-0 bookings on the server. Sorting with a null
     * comparator uses natural String order, so "52", "21", "32" becomes ["21", "32", "52"] and
     * booking order does not matter.
     */
    private List<String> booked() {
        List<String> codes = new ArrayList<>();
        for (JSONObject course : server.state().userCourses) {
            if (course.getLongValue("userid") == 1 && course.getIntValue("week") == 0) {
                codes.add(course.getString("courseTime"));
            }
        }
        codes.sort(null);
        return codes;
    }

    @Test
    public void selectSlotsAndDropThemAll() {
        Activity_TeamCourseSelection selection = selection();
        // The header must begin with this week's Monday as MM月dd日 followed by " - ", taken from
        // the app's own week-start helper.
        String monday = new SimpleDateFormat("MM月dd日").format(com.brireren.tools.Tool_getNowWeekBegin.getNowWeekBegin().getTime());
        assertTrue(text(selection, R.id.teamcourse_selection_date).startsWith(monday + " - "));
        // Mon1 is full at 3/3 and not clickable, Wed2 has 2/3 and Tue1 has 0/3; two slots are
        // already chosen.
        assertEquals("3/3", text(selection, R.id.teamcourse_selection_Mon1));
        assertFalse(selection.findViewById(R.id.teamcourse_selection_Mon1).isClickable());
        assertEquals("2/3", text(selection, R.id.teamcourse_selection_Wed2));
        assertEquals("0/3", text(selection, R.id.teamcourse_selection_Tue1));
        assertEquals(2, rows(selection).size());
        String firstCourse = rows(selection).get(0).split("[\t\n]")[0];

        // Tapping Tue1 toggles it: the first tap adds a row, the second removes it, and the third
        // adds it again before the submit.
        tap(selection, R.id.teamcourse_selection_Tue1);
        assertEquals(3, rows(selection).size());
        tap(selection, R.id.teamcourse_selection_Tue1);
        assertEquals(2, rows(selection).size());
        tap(selection, R.id.teamcourse_selection_Tue1);
        assertEquals("提交", text(selection, R.id.teamcourse_selection_btn));
        tap(selection, R.id.teamcourse_selection_btn);
        // After the submit, Tue1 counts 1/3, the server holds three codes for the student, and the
        // first row's course name is unchanged.
        waitFor(() -> text(selection, R.id.teamcourse_selection_Tue1).equals("1/3"));
        assertEquals(List.of("21", "32", "52"), booked());
        assertEquals(firstCourse, rows(selection).get(0).split("[\t\n]")[0]);

        // Unticking all three chosen slots turns the button into 退选所有课程 (drop all courses);
        // submitting that clears the student's bookings and Wed2 falls back to 1/3.
        for (int slot : new int[] { R.id.teamcourse_selection_Tue1, R.id.teamcourse_selection_Wed2, R.id.teamcourse_selection_Fri2 }) {
            tap(selection, slot);
        }
        assertEquals("退选所有课程", text(selection, R.id.teamcourse_selection_btn));
        tap(selection, R.id.teamcourse_selection_btn);
        waitFor(() -> text(selection, R.id.teamcourse_selection_Wed2).equals("1/3"));
        assertEquals(List.of(), booked());
    }

    @Test
    public void selectionErrorsAStudentCanMeet() {
        Activity_TeamCourseSelection selection = selection();
        tap(selection, R.id.teamcourse_selection_Tue1);
        // Three bookings by other users for code "21" are added after Tue1 is chosen, so the
        // server sees that slot as full when the submit arrives.
        for (int i = 0; i < 3; i++) {
            JSONObject other = new JSONObject();
            other.put("user_courseid", 100 + i);
            other.put("userid", 5 + i);
            other.put("campid", 1);
            other.put("coachid", 1);
            other.put("courseid", 1);
            other.put("courseTime", "21");
            other.put("isDone", 0);
            // weekStart is copied from the first seeded booking so the added bookings count toward
            // the same week.
            other.put("weekStart", server.state().userCourses.get(0).getLongValue("weekStart"));
            server.state().userCourses.add(other);
        }
        tap(selection, R.id.teamcourse_selection_btn);
        waitForDialog("你选择的某个课程已经满员,请重新选择");
        confirmDialog();

        // With the selection window closed in the seed, the same submit is refused as outside
        // selection time.
        server.state().seed.put("courseWindowOpen", false);
        tap(selection, R.id.teamcourse_selection_btn);
        waitForDialog("当前不是选课的时间");
        confirmDialog();

        ((Application_Main) selection.getApplication()).getLoginUser().setProgress(1);
        server.state().seed.put("courseWindowOpen", true);
        Activity_TeamCourseSelection early = Robolectric.buildActivity(Activity_TeamCourseSelection.class).setup().get();
        waitFor(() -> !text(early, R.id.teamcourse_selection_Mon1).equals("0/0"));
        tap(early, R.id.teamcourse_selection_Tue2);
        tap(early, R.id.teamcourse_selection_btn);
        waitForDialog("你当前不在学习科目二或者科目三的阶段");
        confirmDialog();

        // An account that has not joined a camp gets the not-joined dialog as soon as the screen
        // opens.
        signIn("13800002222");
        Robolectric.buildActivity(Activity_TeamCourseSelection.class).setup();
        waitForDialog("你还没加入");
    }

    @Test
    public void myCoursesByWeekday() {
        MainActivity main = mainScreen();
        tap(main, R.id.tab_add);
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_add_course).performClick();
        LeftMenu_MyCourse courses = next(main, LeftMenu_MyCourse.class);
        waitFor(() -> courses.findViewById(R.id.fragment_mycourse_noinfo) != null);
        // The first weekday shown has no courses, so its empty view is visible.
        assertTrue(courses.findViewById(R.id.fragment_mycourse_noinfo).isShown());
        tap(courses, R.id.mycourse_Wed);
        // Each weekday page has a list with this id, so shown() picks the one that is visible
        // after tapping Wednesday.
        ListView list = (ListView) shown(courses, R.id.fragment_mycourse_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The card is built straight from the adapter, so its texts can be read without waiting
        // for layout.
        View card = list.getAdapter().getView(0, null, list);
        assertEquals("待完成课程", text(card, R.id.fragment_mycourse_btn));
        assertEquals("刘教练", text(card, R.id.fragment_mycourse_coach_name));
        assertTrue(text(card, R.id.fragment_mycourse_coach_course).startsWith("坡道定点停车与起步"));
        assertEquals("13900000001", text(card, R.id.fragment_mycourse_coach_phonenum));
        assertEquals("粤A1234学", text(card, R.id.fragment_mycourse_coach_chepai));
        assertEquals("阳光驾校", text(card, R.id.fragment_mycourse_coach_school));
        assertTrue(text(card, R.id.fragment_mycourse_time).contains("13:30~17:30"));
    }

    /** The one view with the id that is shown, among the pages that share the id. */
    private static View shown(android.app.Activity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        // Exactly one visible match is required, so two visible pages carrying the id fail the
        // test.
        assertEquals(1, found.size());
        return found.get(0);
    }

    /**
     * Walks the view tree depth first; isShown is false when the view or any ancestor is hidden,
     * so views on hidden pages are not collected.
     */
    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /**
     * Robolectric's drawable shadow records the resource id the drawable was created from, which
     * lets the tests compare shape drawables by id.
     */
    private static int res(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void myProgressColoursTheStagesAndOpensTheCurrentOne() {
        MainActivity main = mainScreen();
        tap(main, R.id.ll_jindu);
        LeftMenu_MySchedule schedule = next(main, LeftMenu_MySchedule.class);
        int[] steps = { R.id.myschedule_tab1_img, R.id.myschedule_tab2_img, R.id.myschedule_tab3_img, R.id.myschedule_tab4_img, R.id.myschedule_tab5_img };
        int[] colours = { R.drawable.shape_round_green, R.drawable.shape_round_green, R.drawable.shape_round_yellow4,
            R.drawable.shape_round_gray10, R.drawable.shape_round_gray10 };
        for (int i = 0; i < 5; i++) {
            assertEquals(colours[i], res(((ImageView) schedule.findViewById(steps[i])).getDrawable()));
        }
        // Idling the main looper runs the posted work that shows the current stage before its page
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After that, the visible subject2_quan is the one findViewById returns, so the subject 2
        // page is showing with a bitmap and its course colours.
        assertTrue(shown(schedule, R.id.subject2_quan) == schedule.findViewById(R.id.subject2_quan));
        assertTrue(((ImageView) schedule.findViewById(R.id.subject2_quan)).getDrawable() instanceof BitmapDrawable);
        assertEquals(R.drawable.shape_round_blue4, res(schedule.findViewById(R.id.subject2_course2_img).getBackground()));
        assertEquals(R.drawable.shape_round_projectyellow, res(schedule.findViewById(R.id.subject2_course3_img).getBackground()));
        assertEquals(R.drawable.shape_round_gray10, res(schedule.findViewById(R.id.subject2_course4_img).getBackground()));

        int[] tabs = { R.id.myschedule_tab1, R.id.myschedule_tab2, R.id.myschedule_tab5 };
        int[] pages = { R.id.confirm_state, R.id.subject1_state, R.id.subject4_state };
        // Tabs 1, 2 and 5 each show their own state image, coloured blue, blue and gray.
        int[] states = { R.drawable.shape_round_blue4, R.drawable.shape_round_blue4, R.drawable.shape_round_gray10 };
        for (int i = 0; i < tabs.length; i++) {
            tap(schedule, tabs[i]);
            ImageView state = schedule.findViewById(pages[i]);
            assertTrue(state.isShown());
            assertEquals(states[i], res(state.getDrawable()));
        }
        tap(schedule, R.id.myschedule_tab4);
        // After tab 4 is tapped, the visible subject2_quan is a different view from the one
        // findViewById returns, so another page carrying that id is showing.
        assertTrue(shown(schedule, R.id.subject2_quan) != schedule.findViewById(R.id.subject2_quan));
    }
}
