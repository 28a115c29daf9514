/*
 * Robolectric tests that drive the camp screens from the home screen against the shared test
 * server and check both the views and the server state reached through server.state(). campConfirm
 * walks the guide, the three-row camp list and the camp detail screen to the camp confirm screen.
 * joinACampWithTheOrderCode then checks the form checks, the payment type and the order-code
 * dialog. myCampOrderPaysLaterAndCancels signs in as a second account and marks its first camp
 * order unpaid before reading it on the orders screen. The last test checks the freedom page
 * countdown and its empty orders tab.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.brireren.AppTest;
import com.brireren.others.Dialog_ShowRandomStr;
import com.brireren.others.MySeekBar;
import com.brireren.slidingmenu.MainActivity;
import com.todddavies.components.progressbar.ProgressWheel;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** From the home page's camp entry: join a camp and handle the camp order; the freedom page and tab. */
public class CampBookingTest extends AppTest {

    /**
     * Every test starts signed in through this method; myCampOrderPaysLaterAndCancels calls signIn
     * again with another number before it reads any orders.
     */
    @Before
    public void setUp() throws Exception {
        signIn("13800002222");
    }

    /**
     * Reaches the camp confirm screen from the home screen. On the way it asserts that the guide
     * background drawable loaded and that the first of exactly three camps shows the expected
     * name, the 4/20 count and a date range.
     */
    private Activity_Team_Confirm campConfirm() {
        MainActivity main = mainScreen();
        tap(main, R.id.lejia_camp_team);
        Activity_CampGuide guide = next(main, Activity_CampGuide.class);
        assertNotNull(((ImageView) guide.findViewById(R.id.campguide_background)).getDrawable());
        tap(guide, R.id.campguide_btn);
        Activity_Team team = next(guide, Activity_Team.class);
        ListView camps = team.findViewById(R.id.team_lv);
        // The camp list fills asynchronously, so the wait lasts until the adapter is set and all
        // three rows are laid out; getChildAt(0) is only usable after that.
        waitFor(() -> camps.getAdapter() != null && camps.getChildCount() == 3);
        assertEquals("春季科目二集训营", text(camps.getChildAt(0), R.id.team_item_name));
        assertEquals("4/20", text(camps.getChildAt(0), R.id.team_item_num));
        // The date cell must hold two dates in yyyy/MM/dd form with any text between them.
        assertTrue(text(camps.getChildAt(0), R.id.team_item_date).matches("\\d{4}/\\d\\d/\\d\\d.*\\d{4}/\\d\\d/\\d\\d"));
        camps.getChildAt(0).findViewById(R.id.team_item_btn).performClick();
        Activity_TeamDetails details = next(team, Activity_TeamDetails.class);
        tap(details, R.id.teamdetails_confirm);
        return next(details, Activity_Team_Confirm.class);
    }

    @Test
    public void joinACampWithTheOrderCode() {
        Activity_Team_Confirm confirm = campConfirm();
        assertEquals("春季科目二集训营", text(confirm, R.id.team_confirm_camp_name));
        // The coach field lists one coach per line, with two tabs between the name and the phone
        // number.
        assertEquals("刘教练\t\t13900000001\n陈教练\t\t13900000002", text(confirm, R.id.team_camp_coach));
        assertEquals("阳光驾校", text(confirm, R.id.team_confirm_school));
        assertEquals("13800002222", text(confirm, R.id.team_confirm_phonenum));
        assertEquals("1", text(confirm, R.id.team_camp_youhui));
        // Only the start of the price text is checked, so anything after 5600 still passes.
        assertTrue(text(confirm, R.id.team_camp_price).startsWith("5600"));
        // An empty form is refused with a name prompt first; the sex prompt only follows once a
        // name is typed, so these steps follow the order the form checks its fields.
        tap(confirm, R.id.team_confirm_confirm);
        waitForDialog("请填写你的姓名");
        confirmDialog();
        type(confirm, R.id.team_confirm_xingming, "李娜");
        tap(confirm, R.id.team_confirm_confirm);
        waitForDialog("请选择你的性别");
        confirmDialog();
        ((RadioButton) confirm.findViewById(R.id.team_confirm_radiobutton2)).setChecked(true);
        tap(confirm, R.id.team_confirm_confirm);
        Activity_Payment payment = next(confirm, Activity_Payment.class);
        // The camp path sends type 3 to the payment screen; the coach path sends 1, and paying
        // later sends 4 for a coach order and 6 for a camp order.
        assertEquals(3, payment.getIntent().getIntExtra("type", 0));
        ((RadioButton) payment.findViewById(R.id.payment_radioButton4)).setChecked(true);
        tap(payment, R.id.payment_confirm);
        // radioButton4 pays with the order code; the submit runs asynchronously, so the wait lasts
        // until the newest dialog is the order-code dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof Dialog_ShowRandomStr);
        // The server's camp order list must hold six entries once the order is placed.
        assertEquals(6, server.state().campOrders.size());
        ShadowDialog.getLatestDialog().findViewById(R.id.showrandomstr_confirm).performClick();
        // Confirming the code dialog must finish the camp list screen through its static instance,
        // and the orders screen must open from the payment screen.
        assertTrue(Activity_Team.instance.isFinishing());
        next(payment, LeftMenu_MyOrder.class);
    }

    @Test
    public void myCampOrderPaysLaterAndCancels() {
        signIn("13800001111");
        // Setting isDone to 0 on this account's first camp order before the orders screen loads
        // makes it the unpaid order that the pay and cancel buttons act on.
        server.state().campOrders.get(0).put("isDone", 0);
        LeftMenu_MyOrder orders = Robolectric.buildActivity(LeftMenu_MyOrder.class).setup().get();
        // The screen is built directly rather than reached by navigation; the wait lasts until the
        // coach-order section has inflated its empty view before the camp tab is tapped.
        waitFor(() -> orders.findViewById(R.id.myorder_tradition_noinfo) != null);
        tap(orders, R.id.myorder_team);
        waitFor(() -> orders.findViewById(R.id.myorder_team_exist) != null && orders.findViewById(R.id.myorder_team_exist).isShown());
        assertEquals("春季科目二集训营", text(orders, R.id.myorder_team_camp_name));
        assertTrue(text(orders, R.id.myorder_team_camp_peopelnum).contains("4"));
        assertTrue(text(orders, R.id.myorder_team_camp_coach).contains("刘教练"));
        assertEquals("张伟", text(orders, R.id.myorder_team_user_name));
        // All whitespace is stripped from the shown order code, so only its characters are
        // compared, not its layout.
        assertEquals("01010101010101010101010101010101", text(orders, R.id.myorder_team_str).replaceAll("\\s", ""));
        tap(orders, R.id.myorder_team_pay);
        Intent later = shadowOf(orders).getNextStartedActivity();
        // Paying later starts an activity with type 6; only the extra is checked and the activity
        // is not launched.
        assertEquals(6, later.getIntExtra("type", 0));
        tap(orders, R.id.myorder_team_cancel);
        waitFor(() -> orders.findViewById(R.id.myorder_team_noinfo).isShown());
        // Cancelling must show the empty view and set the server order's cancelled flag.
        assertTrue(server.state().campOrders.get(0).getBooleanValue("cancelled"));
    }

    @Test
    public void freedomPageCountsDownAndItsOrderTabIsEmpty() {
        MainActivity main = mainScreen();
        tap(main, R.id.lejia_camp_freedom);
        Activity_Freedom_Confirm freedom = next(main, Activity_Freedom_Confirm.class);
        // The freedom screen opens with its seek bar at 65.
        assertEquals(65, ((MySeekBar) freedom.findViewById(R.id.freedom_confirm_seekbar)).getProgress());
        ProgressWheel wheel = freedom.findViewById(R.id.freedom_confirm_timer);
        // Moving the main looper clock forward two seconds must run the countdown down to "0" with
        // zero progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0", wheel.getText());
        assertEquals(0, wheel.getProgress());

        LeftMenu_MyOrder orders = Robolectric.buildActivity(LeftMenu_MyOrder.class).setup().get();
        waitFor(() -> orders.findViewById(R.id.myorder_tradition_noinfo) != null);
        // The freedom tab on the orders screen must show its empty view at once, with no wait.
        tap(orders, R.id.myorder_freedom);
        assertTrue(orders.findViewById(R.id.myorder_freedom_noinfo).isShown());
    }
}
