/*
 * Checks the moments tab and the posting screen against the test server: paging and reloading the
 * feed, praising a mood, and posting a moment with one picture. The feed is read through the
 * pull-to-refresh list's wrapped adapter, so header rows are skipped when counting and fetching
 * rows. For the picture, a small content provider registered under its own authority answers the
 * picker's query with a file path taken from a static field the test sets before each pick.
 */
package com.brireren.fragment;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.brireren.AppTest;
import com.brireren.activity.Activity_SendMoments;
import com.brireren.slidingmenu.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The moments tab: browse the feed, praise a mood, post a moment with a picture. */
public class MomentsTest extends AppTest {

    /** The gallery: answers the picked picture's file path, as the media provider does, or no row without one. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before each pick; null makes the query return a cursor with no rows, as
         * when the picked item has no file.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets a single DATA column whatever projection or selection is asked for,
            // which is the column the posting screen reads.
            MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
            if (path != null) {
                cursor.addRow(new Object[] { path });
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        signIn("13800001111");
    }

    /**
     * Opens the moments tab and waits for its no-info view to exist, a sign the tab's page has
     * been built.
     */
    private MainActivity moments() {
        MainActivity main = mainScreen();
        tap(main, R.id.tab_circle);
        waitFor(() -> main.findViewById(R.id.moments_all_noinfo) != null);
        return main;
    }

    private static int moods(Activity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.moments_all_listview)).getRefreshableView();
        // The list's adapter wraps the real one with headers, so the count comes from the wrapped
        // adapter and headers are not counted.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(Activity main, int position) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.moments_all_listview)).getRefreshableView();
        // Positions given by callers start at the first mood; adding the header count skips the
        // pull-to-refresh headers.
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void feedComesFiveAPageAndReloads() {
        MainActivity main = moments();
        // The feed loads five moods a page; pulling up adds the remaining two, for seven in all.
        assertEquals(5, moods(main));
        View first = row(main, 0);
        assertEquals("陈晨", text(first, R.id.item_moments_username));
        assertEquals("明天考科目二,加油", text(first, R.id.item_moments_text));
        assertTrue(text(first, R.id.item_moments_sendtime).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        assertEquals("3个用户觉得很赞", text(first, R.id.item_moments_tv_zan));
        assertTrue(text(first, R.id.item_moments_tv_liulan).contains("31"));
        // The first mood has pictures, so its image row is visible.
        assertTrue(first.findViewById(R.id.item_moments_ll_img).getVisibility() == View.VISIBLE);

        pull(main.findViewById(R.id.moments_all_listview), true);
        waitFor(() -> moods(main) == 7);
        pull(main.findViewById(R.id.moments_all_listview), true);
        // Pulling up again with all seven shown loads nothing and shows the all-loaded toast.
        waitForToast("已经全部加载好了哦");
        // Pulling down reloads from the first page, so the count goes back to five, and paging
        // works again after it.
        pull(main.findViewById(R.id.moments_all_listview), false);
        waitFor(() -> moods(main) == 5);
        pull(main.findViewById(R.id.moments_all_listview), true);
        waitFor(() -> moods(main) == 7);

        // With no moods the no-info view shows; a null entry makes the request fail, and the same
        // view is shown.
        server.state().moods.clear();
        MainActivity empty = moments();
        assertTrue(empty.findViewById(R.id.moments_all_noinfo).isShown());
        server.state().moods.add(null);
        MainActivity failed = moments();
        assertTrue(failed.findViewById(R.id.moments_all_noinfo).isShown());
    }

    @Test
    public void praiseCountsOnceAndStays() {
        MainActivity main = moments();
        View first = row(main, 0);
        // Drawing a second row after the first makes sure the praise below acts on the first row's
        // own view, not on whatever was drawn last.
        row(main, 1); // the row drawn last is not the one praised
        assertTrue(first.findViewById(R.id.item_moments_dianzan).isClickable());
        first.findViewById(R.id.item_moments_dianzan).performClick();
        waitForToast("点赞成功!");
        assertEquals("4个用户觉得很赞", text(first, R.id.item_moments_tv_zan));
        // The first row shows the seventh mood in the server list, the newest; its praise list
        // grows from three users to four.
        JSONObject mood = server.state().moods.get(6);
        assertEquals(4, mood.getJSONArray("praiseUserIds").size());

        // After a reload the count stays at four and the praise button is no longer clickable, so
        // one user can praise a mood once.
        pull(main.findViewById(R.id.moments_all_listview), false);
        waitFor(() -> text(row(main, 0), R.id.item_moments_tv_zan).equals("4个用户觉得很赞"));
        assertFalse(row(main, 0).findViewById(R.id.item_moments_dianzan).isClickable());
    }

    @Test
    public void postAMomentWithAPicture() throws Exception {
        MainActivity main = mainScreen();
        tap(main, R.id.tab_add);
        // The add tab opens a dialog whose status item starts the posting screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tab_add_status).performClick();
        Activity_SendMoments send = next(main, Activity_SendMoments.class);
        // Posting with no text must raise the missing-content prompt.
        tap(send, R.id.sendmoments_confirm);
        waitForDialog("请填写内容!");

        // The picture is copied to a temporary file so the gallery can answer a real file path
        // that the posting screen can open and upload.
        File picture = File.createTempFile("picked", ".png");
        Files.copy(new File("stubs/standin/files/mood1.png").toPath(), picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Robolectric.buildContentProvider(Gallery.class).create("test.gallery");
        GridView grid = send.findViewById(R.id.sendmoments_gridView);
        // The first pick returns no row and must add nothing; the second returns the file and adds
        // it, so the grid ends with two cells.
        for (String path : new String[] { null, picture.getPath() }) {
            Gallery.path = path;
            grid.performItemClick(grid.getChildAt(0), 0, 0);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                    .findViewById(R.id.item_popupwindows_Photo).performClick();
            Intent pick = shadowOf(send).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/images/1")));
            // Runs the pending main-looper tasks so the picked picture is added to the grid before
            // the next pick.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        // With one picture chosen, tapping the first cell only shows the one-picture limit toast.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitForToast("上传的图片仅限一张");

        // The text has spaces around it; the server must get it trimmed.
        type(send, R.id.sendmoments_edittext, "  第一次上高速 ");
        tap(send, R.id.sendmoments_confirm);
        waitForDialog("提交成功!");
        // The new moment is the eighth mood on the server and carries exactly one image.
        JSONObject mood = server.state().moods.get(7);
        assertEquals("第一次上高速", mood.getString("content"));
        assertEquals(1, mood.getJSONArray("images").size());
        com.brireren.Screens.confirmDialog();
        assertTrue(send.isFinishing());

        MainActivity feed = moments();
        View first = row(feed, 0);
        assertEquals("第一次上高速", text(first, R.id.item_moments_text));
        // The uploaded image path must be fetchable from the server; a result equal to "fail"
        // would mean the fetch did not succeed.
        String url = com.brireren.utils.Utils_Http.getStringByGet(System.getProperty("lejia.server") + "/BrireRen/" + mood.getJSONArray("images").getString(0));
        assertFalse("fail".equals(url));
    }
}
