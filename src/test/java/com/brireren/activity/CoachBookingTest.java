/*
 * Robolectric tests for booking a coach against the test server. coaches() opens the coach grid
 * from the home screen and waits for the first page, coach() opens one coach's detail screen, and
 * payment() fills the booking form to reach the payment screen. choose() then submits that screen
 * with one pay method. The tests cover coach and comment paging, the form checks, the order-code
 * path, the Alipay results and the coach order screen. PaidAlipay's paid answer is static, so
 * tearDown resets it after every test, and the test that stops the server restarts it and stores
 * the new instance in server.
 */
package com.brireren.activity;

import static com.brireren.Screens.confirmDialog;
import static com.brireren.Screens.next;
import static com.brireren.Screens.pull;
import static com.brireren.Screens.signIn;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.type;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static com.brireren.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PaidAlipay;
import com.brireren.AppTest;
import com.brireren.TestServer;
import com.brireren.slidingmenu.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.other.sweetprogress.SweetProgress;
import com.weldetor.android_lejia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** From the home page's coach entry: browse coaches, read one, book, pay or take the order code, then the coach order. */
public class CoachBookingTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        signIn("13800002222");
    }

    @After
    public void tearDown() {
        // alipayRunsTheSigningRequestAndFailsUnpaid switches the stub to report payment; setting
        // it back to false keeps later tests on the failed-payment result.
        PaidAlipay.answerPaid(false);
    }

    private Activity_Tradition coaches() {
        MainActivity main = mainScreen();
        tap(main, R.id.lejia_camp_tradition);
        Activity_Tradition tradition = next(main, Activity_Tradition.class);
        // The pull-to-refresh wrapper holds the real GridView, so the adapter and cells are read
        // from getRefreshableView.
        GridView grid = ((PullToRefreshGridView) tradition.findViewById(R.id.gridview_coach)).getRefreshableView();
        // getChildAt returns null until the first page is loaded and laid out, so both conditions
        // are awaited.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return tradition;
    }

    /**
     * position is a child index among the laid-out cells, not an adapter position, so it must
     * point at a cell already on screen.
     */
    private Activity_CoachDetail coach(Activity_Tradition tradition, int position) {
        GridView grid = ((PullToRefreshGridView) tradition.findViewById(R.id.gridview_coach)).getRefreshableView();
        grid.getChildAt(position).performClick();
        return next(tradition, Activity_CoachDetail.class);
    }

    /** Books coach 1 up to the payment screen, as the student does. */
    private Activity_Payment payment() {
        Activity_CoachDetail detail = coach(coaches(), 0);
        tap(detail, R.id.coach_details_register);
        Activity_Tradition_Confirm confirm = next(detail, Activity_Tradition_Confirm.class);
        type(confirm, R.id.tradition_confirm_xingming, "李娜");
        ((RadioButton) confirm.findViewById(R.id.tradition_confirm_radiobutton2)).setChecked(true);
        tap(confirm, R.id.tradition_confirm_confirm);
        return next(confirm, Activity_Payment.class);
    }

    /**
     * Each call ticks a method and taps confirm again, so one payment screen can try several
     * methods in turn.
     */
    private static void choose(Activity_Payment payment, int radio) {
        ((RadioButton) payment.findViewById(radio)).setChecked(true);
        tap(payment, R.id.payment_confirm);
    }

    @Test
    public void coachesComeSixAPageUntilTheEnd() {
        Activity_Tradition tradition = coaches();
        GridView grid = ((PullToRefreshGridView) tradition.findViewById(R.id.gridview_coach)).getRefreshableView();
        // The first page holds six coaches; the next pull raises the count to 7, and a further
        // pull must show the toast that everything is loaded.
        assertEquals(6, grid.getAdapter().getCount());
        assertEquals("刘教练", text(grid.getChildAt(0), R.id.item_coach_name));
        // Spaces are dropped before the pass-rate text is compared.
        assertEquals("通过率80%", text(grid.getChildAt(0), R.id.item_coach_passrate).replace(" ", ""));
        pull(tradition.findViewById(R.id.gridview_coach), true);
        waitFor(() -> grid.getAdapter().getCount() == 7);
        pull(tradition.findViewById(R.id.gridview_coach), true);
        waitForToast("已经全部加载好了哦");
    }

    @Test
    public void aPullAfterTheFirstPageFailedStartsTheList() throws Exception {
        // With the server down, the first page request fails with the network error toast.
        TestServer.stop();
        Activity_Tradition tradition = Robolectric.buildActivity(Activity_Tradition.class).setup().get();
        waitForToast("网络连接出错,请检查网络连接或者稍后再试");
        // TestServer.start returns a new instance, which goes into server so later state reads use
        // the running one.
        server = TestServer.start();
        // After a failed first load, a pull must fill the grid with at least six coaches, so it
        // starts the list from the first page.
        pull(tradition.findViewById(R.id.gridview_coach), true);
        GridView grid = ((PullToRefreshGridView) tradition.findViewById(R.id.gridview_coach)).getRefreshableView();
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 6);
    }

    @Test
    public void coachDetailsPageTheirComments() {
        Activity_CoachDetail detail = coach(coaches(), 0);
        assertEquals("刘教练", text(detail, R.id.coachdetails_main_name));
        ListView list = ((PullToRefreshListView) detail.findViewById(R.id.listview_coach_details)).getRefreshableView();
        // The first coach shows six comments, the next pull loads eight in total, and one more
        // pull gives the end-of-list toast.
        assertEquals(6, comments(list));
        pull(detail.findViewById(R.id.listview_coach_details), true);
        waitFor(() -> comments(list) == 8);
        pull(detail.findViewById(R.id.listview_coach_details), true);
        waitForToast("已经全部加载好了哦");

        // The coach at position 2 has no comments: the count is zero and pulling is switched off.
        Activity_CoachDetail none = coach(coaches(), 2);
        PullToRefreshListView empty = none.findViewById(R.id.listview_coach_details);
        assertEquals(0, comments(empty.getRefreshableView()));
        assertEquals(PullToRefreshBase.Mode.DISABLED, empty.getMode());
    }

    /**
     * The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the comment
     * adapter is unwrapped first; a null inner adapter counts as zero comments.
     */
    private static int comments(ListView list) {
        android.widget.ListAdapter comments = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return comments == null ? 0 : comments.getCount();
    }

    @Test
    public void bookingConfirmShowsThePriceAndChecksTheForm() {
        Activity_CoachDetail detail = coach(coaches(), 0);
        tap(detail, R.id.coach_details_register);
        Activity_Tradition_Confirm confirm = next(detail, Activity_Tradition_Confirm.class);
        // The confirm screen shows a price containing 5000 and a discount field of "1".
        assertTrue(text(confirm, R.id.tradition_confirm_price).contains("5000"));
        assertEquals("1", text(confirm, R.id.tradition_confirm_youhui));
        tap(confirm, R.id.tradition_confirm_confirm);
        waitForDialog("请填写你的姓名");
        confirmDialog();
        type(confirm, R.id.tradition_confirm_xingming, "李娜");
        tap(confirm, R.id.tradition_confirm_confirm);
        waitForDialog("请选择你的性别");
        confirmDialog();
        ((RadioButton) confirm.findViewById(R.id.tradition_confirm_radiobutton1)).setChecked(true);
        tap(confirm, R.id.tradition_confirm_confirm);
        // Instead of launching the payment screen, the test reads the intent the confirm screen
        // started and checks its target class and type 1.
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(Activity_Payment.class.getName(), pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("type", 0));
    }

    @Test
    public void orderCodeSubmitsTheOrderAndOpensMyOrders() {
        Activity_Payment payment = payment();
        // Submitting before choosing a pay method brings up a prompt to choose one.
        tap(payment, R.id.payment_confirm);
        waitForDialog("请选择支付方式");
        confirmDialog();
        choose(payment, R.id.payment_radioButton4);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.brireren.others.Dialog_ShowRandomStr);
        Dialog code = ShadowDialog.getLatestDialog();
        String shown = ((android.widget.TextView) code.findViewById(R.id.showrandomstr_str)).getText().toString();
        JSONObject order = server.state().userOrders.get(0);
        // With tabs and newlines removed, the code in the dialog must equal the server order's
        // randomStr; splitting on them must give 8 groups.
        assertEquals(order.getString("randomStr"), shown.replace("\t", "").replace("\n", ""));
        assertEquals(8, shown.split("[\t\n]").length);
        // The coupon at index 3 stays at isDone 0 after the order is placed; the cancel in
        // myCoachOrderPaysLaterAndCancels expects 1.
        assertEquals(0, server.state().coupons.get(3).getIntValue("isDone"));
        code.findViewById(R.id.showrandomstr_confirm).performClick();
        // Confirming the code dialog must finish every screen of the booking chain through their
        // static instance fields, including the payment screen.
        assertTrue(Activity_Tradition.instance.isFinishing());
        assertTrue(Activity_CoachDetail.instance.isFinishing());
        assertTrue(Activity_Tradition_Confirm.instance.isFinishing());
        assertTrue(payment.isFinishing());
        next(payment, LeftMenu_MyOrder.class);

        // A second booking by the order code, while the first order is unpaid, must be refused
        // with the unfinished-order dialog.
        Activity_Payment again = payment();
        choose(again, R.id.payment_radioButton4);
        waitForDialog("检测到你有未完成的订单");
    }

    @Test
    public void alipayRunsTheSigningRequestAndFailsUnpaid() {
        Activity_Payment payment = payment();
        // With the stub answering unpaid, Alipay gives 支付失败 (payment failed), while WeChat and
        // instalments each give a not-supported dialog.
        choose(payment, R.id.payment_radioButton2);
        waitForToast("支付失败");
        choose(payment, R.id.payment_radioButton1);
        waitForDialog("暂未支持微信支付,我们即将加入");
        confirmDialog();
        choose(payment, R.id.payment_radioButton3);
        waitForDialog("暂未支持分期付款,我们即将加入");
        confirmDialog();

        PaidAlipay.answerPaid(true);
        // The toast record is cleared, so the check below sees only toasts from the paid attempt.
        ShadowToast.reset();
        choose(payment, R.id.payment_radioButton2);
        // The wait lasts until the queue is idle, then the clock moves one second so delayed posts
        // run before the checks that no toast appeared and the progress dialog is still up.
        waitFor(() -> Looper.getMainLooper().getQueue().isIdle());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The progress dialog is dismissed at the end through SweetProgress.
        SweetProgress.disProgressDialog(payment);
    }

    @Test
    public void myCoachOrderPaysLaterAndCancels() {
        Activity_Payment payment = payment();
        choose(payment, R.id.payment_radioButton4);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.brireren.others.Dialog_ShowRandomStr);
        ShadowDialog.getLatestDialog().findViewById(R.id.showrandomstr_confirm).performClick();
        LeftMenu_MyOrder orders = next(payment, LeftMenu_MyOrder.class);
        waitFor(() -> orders.findViewById(R.id.myorder_tradition_exist) != null
                && orders.findViewById(R.id.myorder_tradition_exist).isShown());
        assertEquals("刘教练", text(orders, R.id.myorder_tradition_coach_name));
        assertEquals("李娜", text(orders, R.id.myorder_tradition_user_name));
        assertEquals("女", text(orders, R.id.myorder_tradition_user_sex));
        assertEquals("13800002222", text(orders, R.id.myorder_tradition_user_phonenum));
        // The price is shown as a double, "5000.0", and the pay status reads 未支付 (unpaid).
        assertEquals("5000.0", text(orders, R.id.myorder_tradition_user_price));
        assertEquals("未支付", text(orders, R.id.myorder_tradition_user_paystatus));
        assertEquals(server.state().userOrders.get(0).getString("randomStr"),
                text(orders, R.id.myorder_tradition_str).replaceAll("\\s", ""));

        tap(orders, R.id.myorder_tradition_pay);
        Intent later = shadowOf(orders).getNextStartedActivity();
        // Paying a coach order later sends type 4; that intent builds a payment screen on which
        // Alipay fails as stubbed.
        assertEquals(4, later.getIntExtra("type", 0));
        Activity_Payment pay = Robolectric.buildActivity(Activity_Payment.class, later).setup().get();
        choose(pay, R.id.payment_radioButton2);
        waitForToast("支付失败");

        // Cancelling must show the empty view and set the coupon at index 3 to isDone 1.
        tap(orders, R.id.myorder_tradition_cancel);
        waitFor(() -> orders.findViewById(R.id.myorder_tradition_noinfo).isShown());
        assertEquals(1, server.state().coupons.get(3).getIntValue("isDone"));
    }
}
