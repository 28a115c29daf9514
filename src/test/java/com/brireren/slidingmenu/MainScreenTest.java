/*
 * Robolectric tests that sign in before each case, then drive the main screen and the screens
 * reached from it with taps, synthetic touch events and main-looper idling. They check shown
 * views, text colours, started intents, dialogs and toasts. Helpers such as signIn, tap, waitFor
 * and waitForToast come from Screens by static import, while mainScreen, letWorkersFinish and the
 * server field are inherited. Started screens are read with getNextStartedActivity, which takes
 * one intent off the queue per call, so each check has to follow the tap that started it. One test
 * stops the server, and another holds its monitor while screens are left.
 */
package com.brireren.slidingmenu;

import static com.brireren.Screens.dialogText;
import static com.brireren.Screens.signIn;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static com.brireren.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brireren.AppTest;
import com.brireren.TestServer;
import com.brireren.activity.Activity_EvaluateCoach;
import com.brireren.activity.Activity_SendMoments;
import com.brireren.activity.Activity_TeamCourseSelection;
import com.brireren.activity.LeftMenu_AboutUs;
import com.brireren.activity.LeftMenu_FeedBack;
import com.brireren.activity.LeftMenu_MyCourse;
import com.brireren.activity.LeftMenu_MyInfo;
import com.brireren.activity.LeftMenu_MyOrder;
import com.brireren.activity.LeftMenu_MySchedule;
import com.brireren.activity.LeftMenu_MyScore;
import com.brireren.activity.LeftMenu_Setting;
import com.brireren.activity.LeftMenu_kefu;
import com.brireren.activity.LeftMenu_yaoqingma;
import com.brireren.activity.LeftMenu_youhuiquan;
import com.brireren.others.CircleProgressBar;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The main screen after sign-in: tabs, left menu, the "+" dialog, static pages, the update check and leaving. */
public class MainScreenTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Every test begins signed in with this number; the late-answer test calls signIn again so
        // it can change the token on the returned object.
        signIn("13800001111");
    }

    /**
     * The id must name a TextView or the cast throws; the tab test uses this to compare a label's
     * colour with a colour resource.
     */
    private static int color(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void tabsShowTheirPagesAndKeepThem() {
        MainActivity main = mainScreen();
        // The selected tab's label is expected in project_red, and the unselected home label is
        // compared with white below.
        int red = main.getResources().getColor(R.color.project_red);
        View home = main.findViewById(R.id.lejia_camp_tradition);
        assertTrue(home.isShown());
        // The banner's adapter may still be null at first, so the test waits for it before
        // counting; the signed-in data gives two pages.
        waitFor(() -> ((ViewPager) main.findViewById(R.id.lejia_camp_banner)).getAdapter() != null);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.lejia_camp_banner)).getAdapter().getCount());

        tap(main, R.id.tab_knowledge);
        // Switching tabs hides the home page instead of leaving it visible under the new one.
        assertFalse(home.isShown());
        assertEquals(red, color(main, R.id.tv_knowledge));
        assertEquals(main.getResources().getColor(R.color.white), color(main, R.id.tv_brireren));
        tap(main, R.id.tab_friend);
        assertTrue(main.findViewById(R.id.friend_friends).isShown());
        assertEquals(red, color(main, R.id.tv_friend));
        tap(main, R.id.tab_circle);
        assertTrue(main.findViewById(R.id.moments_state).isShown());
        assertEquals(red, color(main, R.id.tv_circle));
        tap(main, R.id.tab_brireren);
        // assertSame proves the home view is the same object as before, so returning to the tab
        // keeps its page rather than building a new one.
        assertSame(home, main.findViewById(R.id.lejia_camp_tradition));
        assertTrue(home.isShown());
        assertEquals(red, color(main, R.id.tv_brireren));
    }

    /**
     * Sends one event at (x, 200) with no meta state straight to the view; recycle hands the
     * obtained event back to the pool once dispatch has returned.
     */
    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 200, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void leftMenuOpensAndEachRowOpensItsScreen() {
        MainActivity main = mainScreen();
        DragLayout drag = main.findViewById(R.id.draglayout);
        // The second child is the sliding panel; its translationX is how far it has moved right,
        // and it is 0 when the menu is closed.
        View panel = drag.getChildAt(1);
        tap(main, R.id.img_geren);
        // The avatar tap starts the slide, and idling the looper for 500 ms lets it finish before
        // the translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(panel.getTranslationX() > 0);
        // A tap 20 px right of the panel's moved left edge lands on the panel and must slide it
        // back to 0; for example, a translation of 300 gives a touch at x = 320.
        float x = panel.getTranslationX() + 20;
        touch(drag, MotionEvent.ACTION_DOWN, x);
        touch(drag, MotionEvent.ACTION_UP, x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, panel.getTranslationX(), 0);
        // With the menu closed, a tap at x = 50 must start no screen.
        tap(main, R.id.tab_knowledge);
        touch(drag, MotionEvent.ACTION_DOWN, 50);
        touch(drag, MotionEvent.ACTION_UP, 50);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each row pairs a menu row's id with the screen class its click must start; a tap that
        // started nothing would make getNextStartedActivity return null and fail with an exception
        // rather than an assertion.
        Object[][] rows = { { R.id.ll_myinfo, LeftMenu_MyInfo.class }, { R.id.ll_dingdan, LeftMenu_MyOrder.class },
            { R.id.ll_jindu, LeftMenu_MySchedule.class }, { R.id.ll_myevaluation, Activity_EvaluateCoach.class },
            { R.id.ll_myscore, LeftMenu_MyScore.class }, { R.id.ll_youhuiquan, LeftMenu_youhuiquan.class },
            { R.id.ll_yaoqingma, LeftMenu_yaoqingma.class }, { R.id.ll_setting, LeftMenu_Setting.class },
            { R.id.ll_fanhui, LeftMenu_FeedBack.class }, { R.id.ll_about, LeftMenu_AboutUs.class }, { R.id.ll_kefu, LeftMenu_kefu.class } };
        for (Object[] row : rows) {
            tap(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Static pages are built on their own: the about page shows the version name, and the
        // service page shows its two numbers.
        LeftMenu_AboutUs about = Robolectric.buildActivity(LeftMenu_AboutUs.class).setup().get();
        assertEquals("版本号：0.5", text(about, R.id.aboutus_versionname));
        LeftMenu_kefu kefu = Robolectric.buildActivity(LeftMenu_kefu.class).setup().get();
        assertEquals("13800000001", text(kefu, R.id.kefu_num1));
        assertEquals("13800000002", text(kefu, R.id.kefu_num2));
        LeftMenu_yaoqingma invite = Robolectric.buildActivity(LeftMenu_yaoqingma.class).setup().get();
        // The invite page's back button only has to finish the page.
        tap(invite, R.id.yaoqingma_back);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void plusDialogOpensItsScreensAndTellsWhatIsComing() {
        MainActivity main = mainScreen();
        // Each row pairs a button in the plus dialog with either the screen it starts or the toast
        // text for a feature that is not yet offered.
        Object[][] rows = { { R.id.tab_add_status, Activity_SendMoments.class }, { R.id.tab_add_select, Activity_TeamCourseSelection.class },
            { R.id.tab_add_course, LeftMenu_MyCourse.class }, { R.id.tab_add_nearby, "添加好友功能即将加入" }, { R.id.tab_add_hot, "热门话题功能即将加入" } };
        for (Object[] row : rows) {
            // The dialog is opened anew on each pass because every button click must dismiss it.
            tap(main, R.id.tab_add);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The window's y offset must be 100 dp in pixels; at density 1.5, Math.round(100 *
            // 1.5) = 150.
            assertEquals(Math.round(100 * main.getResources().getDisplayMetrics().density), dialog.getWindow().getAttributes().y);
            dialog.findViewById((Integer) row[0]).performClick();
            // Idling runs whatever the click posted before isShowing, the started screen or the
            // toast are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            if (row[1] instanceof Class) {
                assertEquals(((Class<?>) row[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            } else {
                waitForToast((String) row[1]);
            }
        }
    }

    /** A screen or tab with pages is left, or sent to the background, before its answer comes: the late answer builds no page on it. */
    @Test
    public void answersThatComeAfterLeavingChangeNothing() throws Exception {
        // The token on the signed-in object is replaced with "stale" before the first four screens
        // are opened.
        signIn("13800001111").setToken("stale");
        Class<?>[] screens = { LeftMenu_MyOrder.class, LeftMenu_youhuiquan.class, Activity_EvaluateCoach.class, LeftMenu_MyCourse.class };
        for (Class<?> type : screens) {
            // Each screen is built, finished and fully destroyed while this thread holds the
            // server object's monitor. letWorkersFinish runs only after the lock is released, so
            // whatever the screen started completes after it is gone, and the case passes if
            // nothing throws.
            synchronized (server) {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type.asSubclass(Activity.class)).setup();
                screen.get().finish();
                screen.pause().stop().destroy();
            }
            letWorkersFinish();
        }

        // Signing in again replaces the stale token before the remaining cases run.
        signIn("13800001111");
        ActivityController<LeftMenu_MyOrder> orders;
        synchronized (server) {
            orders = Robolectric.buildActivity(LeftMenu_MyOrder.class).setup();
            // Inside the lock, the order screen pauses, saves its state and stops, as when it is
            // sent to the background; after the work finishes, it is brought back and must show
            // its no-info view.
            orders.pause().saveInstanceState(new android.os.Bundle()).stop();
        }
        letWorkersFinish();
        orders.restart().resume();
        assertTrue(orders.get().findViewById(R.id.myorder_tradition_noinfo).isShown());

        synchronized (server) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Opening the circle and friend tabs creates their pages before the main screen is
            // finished and destroyed inside the lock.
            tap(main.get(), R.id.tab_circle);
            tap(main.get(), R.id.tab_friend);
            main.get().finish();
            main.pause().stop().destroy();
        }
        letWorkersFinish();
    }

    /** Screens that host pages build them anew when the system recreates them, once each. */
    @Test
    public void screensWithPagesSurviveBeingRecreated() throws Exception {
        // Each screen is set up, allowed to finish its background work and recreated. Its fragment
        // manager must then hold two fragments for LeftMenu_youhuiquan and one for the rest, so
        // recreation adds no second copy.
        Class<?>[] screens = { MainActivity.class, LeftMenu_MyCourse.class, LeftMenu_MySchedule.class,
            LeftMenu_youhuiquan.class, LeftMenu_MyOrder.class, Activity_EvaluateCoach.class };
        for (Class<?> type : screens) {
            ActivityController<? extends android.support.v4.app.FragmentActivity> screen =
                    Robolectric.buildActivity(type.asSubclass(android.support.v4.app.FragmentActivity.class)).setup();
            letWorkersFinish();
            screen.recreate();
            letWorkersFinish();
            java.util.List<?> pages = screen.get().getSupportFragmentManager().getFragments();
            // The simple class name is the failure message, so a failing run names the screen.
            assertEquals(type.getSimpleName(), type == LeftMenu_youhuiquan.class ? 2 : 1, pages.size());
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity main = mainScreen();
        // Calling onKeyDown directly skips event dispatch; the first press only shows the toast
        // and leaves the screen open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        // Running the main looper 2.1 seconds ahead passes the two-second window, so anything the
        // first press scheduled runs before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    @Test
    public void updateCheckSameVersionNoServerAndNewerVersion() throws Exception {
        LeftMenu_Setting setting = Robolectric.buildActivity(LeftMenu_Setting.class).setup().get();
        tap(setting, R.id.setting_update);
        // The first check must report that the newest version is already installed.
        waitForToast("当前已为最新的版本!");

        // With the server stopped, the check must end with the failure toast.
        TestServer.stop();
        tap(setting, R.id.setting_update);
        waitForToast("检查更新失败,请检查网络或者稍后再试");
        // The restarted server is stored back in server because the following lines change its
        // seed.
        server = TestServer.start();
        // Clearing the recorded toasts keeps the next wait from matching the failure toast that
        // was just shown.
        ShadowToast.reset();
        // An answer that lacks the version key must give the same failure toast as having no
        // server at all.
        server.state().seed.getJSONObject("softVersion").remove("version");
        tap(setting, R.id.setting_update);
        waitForToast("检查更新失败,请检查网络或者稍后再试");

        // Mounted storage lets the download write under the external storage directory.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A higher version in the seed makes the main screen offer the update as soon as it opens.
        server.state().seed.getJSONObject("softVersion").put("version", "0.6");
        MainActivity main = mainScreen();
        waitForDialog("最新版本号:5");
        assertTrue(dialogText().contains("修复了已知问题"));
        Dialog notice = ShadowDialog.getLatestDialog();
        // Confirming replaces the notice with a progress dialog, which is read here as the latest
        // dialog.
        notice.findViewById(R.id.showupdate_confirm).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        CircleProgressBar bar = download.findViewById(R.id.showprogress_progressbar);
        // The download counts as done when the bar reaches at least 99 and its dialog has closed.
        waitFor(() -> bar.getProgress() >= 99 && !download.isShowing());
        File datas = new File(Environment.getExternalStorageDirectory(), "LeJia/Datas");
        assertTrue(datas.isDirectory());
        // The folder must remain, but the saved file is deleted afterwards, so the test waits for
        // it to disappear.
        waitFor(() -> !new File(datas, "android_lejiaying.apk").exists());
        // Every started intent is drained, and none of them may be a view action.
        for (android.content.Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            assertFalse(android.content.Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
