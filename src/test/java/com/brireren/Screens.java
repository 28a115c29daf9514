package com.brireren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brireren.activity.Application_Main;
import com.brireren.bean.User;
import com.brireren.tools.Tool_Json_getUser;
import com.brireren.tools.Tool_Url;
import com.brireren.utils.Utils_Http;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What a person does on a screen in the tests: tap, type, wait for the answer, read what shows. */
public final class Screens {

    private Screens() {
    }

    /** Idles the main looper, letting the fake clock move, until the condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; dialog: " + dialogText() + " toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until a dialog showing the text is up. */
    public static void waitForDialog(String text) {
        waitFor(() -> dialogText().contains(text));
    }

    /** Waits until the latest toast reads the text. */
    public static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The text of every TextView in the latest dialog that is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        return shownText(dialog.getWindow().getDecorView());
    }

    /** The text of every TextView shown under the view, a line each. */
    public static String shownText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /** Taps the confirm button of the latest dialog. */
    public static void confirmDialog() {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(root, "确定");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isClickable()) {
            view.performClick();
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Drags a pull-to-refresh view by 80 % of its height, down from its top or up from its bottom, as a finger
     *  would, again until it refreshes: the first drags scroll the list to its end. */
    public static void pull(View view, boolean up) {
        waitFor(() -> view.getHeight() > 0);
        com.handmark.pulltorefresh.library.PullToRefreshBase<?> ptr = (com.handmark.pulltorefresh.library.PullToRefreshBase<?>) view;
        float x = view.getWidth() / 2f;
        float start = up ? view.getHeight() - 10 : 10;
        float distance = view.getHeight() * 0.8f * (up ? -1 : 1);
        for (int tries = 0; tries < 5 && !ptr.isRefreshing(); tries++) {
            long down = android.os.SystemClock.uptimeMillis();
            send(view, down, down, android.view.MotionEvent.ACTION_DOWN, x, start);
            for (int i = 1; i <= 10; i++) {
                send(view, down, down + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, start + distance * i / 10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            send(view, down, down + 200, android.view.MotionEvent.ACTION_UP, x, start + distance);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void send(View view, long down, long time, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The next screen the activity opened, checked by class and started. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs a seeded student in through the login endpoint and hands the user to the app, as sign-in does. */
    public static User signIn(String phone) {
        User user = Tool_Json_getUser.getUser("user",
                Utils_Http.getStringByPost(Tool_Url.getUrlLogin(), "phoneNumber=" + phone + "&password=123456&jpushid="));
        ((Application_Main) RuntimeEnvironment.getApplication()).setUser(user);
        return user;
    }
}
