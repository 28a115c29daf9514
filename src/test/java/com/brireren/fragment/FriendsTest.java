/*
 * Checks the friends tab of the main screen against the test server: the friend packages and
 * groups lists, opening a group chat, switching to the conversation page and back, and the error
 * dialogs when the groups request fails or no chat token can be had. Each test signs in, opens the
 * tab and waits for the packages list to appear, because the tab's pages are built after the
 * asynchronous load.
 */
package com.brireren.fragment;

import static com.brireren.Screens.shownText;
import static com.brireren.Screens.signIn;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.brireren.AppTest;
import com.brireren.TestServer;
import com.brireren.activity.Application_Main;
import com.brireren.slidingmenu.MainActivity;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;

/** The friends tab: the chat token, friend packages and groups, a group chat, and the conversation list. */
public class FriendsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        signIn("13800001111");
    }

    /**
     * Opens the main screen and switches to the friends tab; the lists appear later, so callers
     * wait for them.
     */
    private MainActivity friends() {
        MainActivity main = mainScreen();
        tap(main, R.id.tab_friend);
        return main;
    }

    @Test
    public void friendPackagesAndGroupsOpenAGroupChat() {
        MainActivity main = friends();
        waitFor(() -> main.findViewById(R.id.friend_friends_packages) != null);
        ExpandableListView packages = main.findViewById(R.id.friend_friends_packages);
        assertEquals(2, packages.getExpandableListAdapter().getGroupCount());
        // Group and child rows are built directly from the expandable adapter, so the checks do
        // not depend on what is expanded on screen.
        View group = packages.getExpandableListAdapter().getGroupView(0, false, null, packages);
        assertEquals("驾校同学", text(group, R.id.expandablelistview_group_name));
        assertEquals(2, packages.getExpandableListAdapter().getChildrenCount(0));
        View friend = packages.getExpandableListAdapter().getChildView(0, 0, false, null, packages);
        assertEquals("赵敏", text(friend, R.id.elv_child_item_nickname));
        assertEquals("周末练车", text(friend, R.id.elv_child_item_summary));
        // expandGroup returns true only when the group was collapsed, so this also shows the first
        // package starts collapsed.
        assertTrue(packages.expandGroup(0));

        ListView groups = main.findViewById(R.id.friend_friends_groups);
        assertEquals(2, groups.getAdapter().getCount());
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("科目二练车群", text(row, R.id.listview_mygroup_name));
        // Clicking a group row must store that group on the application before starting the chat
        // view.
        row.performClick();
        assertEquals(1, ((Application_Main) main.getApplication()).getGroup().getGroupid());
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat is opened by an ACTION_VIEW intent whose URI carries the group id as targetId,
        // here 1.
        assertEquals("rong://com.weldetor.android_lejia/conversation/group?targetId=1", chat.getDataString());
    }

    @Test
    public void conversationTabAndFriendsTabKeepTheirPages() {
        MainActivity main = friends();
        waitFor(() -> main.findViewById(R.id.friend_friends_packages) != null);
        View packages = main.findViewById(R.id.friend_friends_packages);
        tap(main, R.id.friend_message);
        // Switching to the conversation page hides the packages list; with no conversations its
        // placeholder text is shown.
        assertFalse(packages.isShown());
        assertTrue(shownText(main.findViewById(R.id.fragment_friend_content)).contains("暂无会话"));
        tap(main, R.id.friend_friends);
        // Switching back must show the same packages view object, so the friends page is kept, not
        // rebuilt.
        assertSame(packages, main.findViewById(R.id.friend_friends_packages));
        assertTrue(packages.isShown());
    }

    @Test
    public void aServerErrorOnTheGroupsEndsTheLoadWithTheTabsBuilt() {
        // A null entry in the server's groups makes that request fail; the network error dialog is
        // shown while the tabs stay built.
        server.state().groups.add(null);
        MainActivity main = friends();
        waitForDialog("网络出错,请检查网络或者稍后再试");
        assertTrue(main.findViewById(R.id.friend_friends_packages).isShown());
    }

    @Test
    public void noChatTokenShowsTheChatServerError() {
        // With the server stopped the chat token cannot be fetched, and opening the tab must show
        // the chat server error.
        TestServer.stop();
        friends();
        waitForDialog("无法连接到聊天服务器,请重新登录后再试");
    }
}
