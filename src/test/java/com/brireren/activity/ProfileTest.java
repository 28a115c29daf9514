/*
 * Drives the student's profile screens and the feedback form from the left menu, checking each
 * change both on screen and in the test server's first user record. Every test starts signed in on
 * the main screen; edit pages are reached from the profile page, and after saving an edit page
 * opens a new profile page, which reopened waits for and returns. The avatar test feeds fake
 * results to the picker and crop intents to drive the upload path.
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
import static com.brireren.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.brireren.AppTest;
import com.brireren.slidingmenu.MainActivity;
import com.weldetor.android_lejia.R;

import org.junit.Before;
import org.junit.Test;

/** My info from the left menu: avatar, nickname, signature, sex, the phone page; and feedback. */
public class ProfileTest extends AppTest {

    /**
     * Main screen of the signed-in student, kept so the nickname test can check the left menu's
     * header after saving.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        signIn("13800001111");
        main = mainScreen();
    }

    /**
     * The signed-in student is the first user in the server state; its fields are what the edits
     * must change.
     */
    private JSONObject student() {
        return server.state().users.get(0);
    }

    private LeftMenu_MyInfo myInfo() {
        tap(main, R.id.ll_myinfo);
        return next(main, LeftMenu_MyInfo.class);
    }

    /**
     * Saving an edit starts a new profile page only after the server answers, so this waits until
     * an activity has been started from the edit page before taking it.
     */
    private static <T extends Activity> T reopened(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    @Test
    public void avatarIsCroppedAndUploaded() {
        LeftMenu_MyInfo info = myInfo();
        tap(info, R.id.myinfo_ll_icon);
        LeftMenu_MyInfo_Icon icon = next(info, LeftMenu_MyInfo_Icon.class);
        tap(icon, R.id.icon_btn);
        Intent pick = shadowOf(icon).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A pick result with a content URI must lead to a crop request rather than an upload.
        shadowOf(icon).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(icon).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A crop result with no bitmap extra must end in the failure toast and leave the stored
        // avatar unchanged.
        shadowOf(icon).receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitForToast("获取图片失败,请重新选择");

        // The old avatar path is kept so the wait below can tell when the upload has replaced it.
        String before = student().getString("avatar");
        // The same crop intent is answered again, this time with a 100 × 100 bitmap under the data
        // extra, which the screen uploads.
        shadowOf(icon).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        waitFor(() -> !student().getString("avatar").equals(before));
        assertTrue(student().getString("avatar").startsWith("upload/"));
        // The app-wide login user must pick up the new path too, so other screens show the new
        // avatar without signing in again.
        waitFor(() -> ((Application_Main) icon.getApplication()).getLoginUser().getAvatar().endsWith(student().getString("avatar")));
        waitFor(info::isFinishing);
    }

    @Test
    public void nicknameCountsDownAndSaves() {
        LeftMenu_MyInfo info = myInfo();
        assertEquals("张伟", text(info, R.id.myinfo_nickname));
        tap(info, R.id.myinfo_ll_nickname);
        LeftMenu_MyInfo_Nickname nickname = next(info, LeftMenu_MyInfo_Nickname.class);
        // The counter shows characters left: the two-character nickname leaves 13, so the limit is
        // 15, and the three-character one typed below leaves 12.
        assertEquals("13", text(nickname, R.id.nickname_textnum));
        tap(nickname, R.id.nickname_clean);
        assertEquals("", text(nickname, R.id.nickname_edittext));
        // Confirming an empty nickname must raise the missing-name prompt instead of saving.
        tap(nickname, R.id.myinfo_confirm);
        waitForDialog("请填写你的名字!");
        confirmDialog();
        type(nickname, R.id.nickname_edittext, "张小伟");
        assertEquals("12", text(nickname, R.id.nickname_textnum));
        tap(nickname, R.id.myinfo_confirm);
        LeftMenu_MyInfo again = reopened(nickname, LeftMenu_MyInfo.class);
        assertEquals("张小伟", text(again, R.id.myinfo_nickname));
        assertEquals("张小伟", student().getString("username"));
        // The left menu header on the main screen must also show the saved nickname.
        waitFor(() -> text(main, R.id.leftmenu_nickname).equals("张小伟"));
    }

    @Test
    public void signatureMayBeEmpty() {
        LeftMenu_MyInfo info = myInfo();
        tap(info, R.id.myinfo_ll_signature);
        LeftMenu_MyInfo_Signature signature = next(info, LeftMenu_MyInfo_Signature.class);
        // Clearing and saving an empty signature is accepted, and the server stores an empty
        // summary.
        tap(signature, R.id.signature_clean);
        tap(signature, R.id.signature_confirm);
        LeftMenu_MyInfo again = reopened(signature, LeftMenu_MyInfo.class);
        assertEquals("", text(again, R.id.myinfo_signature));
        assertEquals("", student().getString("summary"));
        tap(again, R.id.myinfo_ll_signature);
        LeftMenu_MyInfo_Signature second = next(again, LeftMenu_MyInfo_Signature.class);
        type(second, R.id.signature_edittext, "每天进步一点");
        // The signature counter counts down from 50: six characters leave 44.
        assertEquals("44", text(second, R.id.signature_textnum));
        tap(second, R.id.signature_confirm);
        assertEquals("每天进步一点", text(reopened(second, LeftMenu_MyInfo.class), R.id.myinfo_signature));
    }

    @Test
    public void sexIsSavedAndTicked() {
        LeftMenu_MyInfo info = myInfo();
        assertEquals("男", text(info, R.id.myinfo_sex));
        tap(info, R.id.myinfo_ll_sex);
        LeftMenu_MyInfo_Sex sex = next(info, LeftMenu_MyInfo_Sex.class);
        tap(sex, R.id.sex_female);
        LeftMenu_MyInfo again = reopened(sex, LeftMenu_MyInfo.class);
        assertEquals("女", text(again, R.id.myinfo_sex));
        // Choosing female stores 2 in the user's sex field and shows the matching label.
        assertEquals(2, student().getIntValue("sex"));
        tap(again, R.id.myinfo_ll_sex);
        LeftMenu_MyInfo_Sex ticked = next(again, LeftMenu_MyInfo_Sex.class);
        // On reopening the sex page, the second checkbox must come up already ticked from the
        // saved value.
        assertTrue(((com.refactor.library.SmoothCheckBox) ticked.findViewById(R.id.sex_CheckBox2)).isChecked());
    }

    @Test
    public void phoneRowOpensThePhonePage() {
        LeftMenu_MyInfo info = myInfo();
        assertEquals("13800001111", text(info, R.id.myinfo_phonenum));
        tap(info, R.id.myinfo_ll_phonenum);
        // Only checks that the phone row opens the phone page; next fails if a different activity
        // starts.
        next(info, LeftMenu_MyInfo_Phonenum.class);
    }

    @Test
    public void feedbackChecksAndIsKept() {
        tap(main, R.id.ll_fanhui);
        LeftMenu_FeedBack feedback = next(main, LeftMenu_FeedBack.class);
        // The form checks the title first and the content second, each with its own prompt, before
        // submitting.
        tap(feedback, R.id.feedback_confirm);
        waitForDialog("请填写标题!");
        confirmDialog();
        type(feedback, R.id.feedback_category, "选课");
        tap(feedback, R.id.feedback_confirm);
        waitForDialog("请填写内容!");
        confirmDialog();
        type(feedback, R.id.feedback_content, "希望周末多开课");
        tap(feedback, R.id.feedback_confirm);
        waitForDialog("感谢您宝贵的意见!");
        // The server keeps title and content joined by a colon as one content string, e.g.
        // "选课:希望周末多开课".
        assertEquals("选课:希望周末多开课", server.state().feedback.get(0).getString("content"));
        confirmDialog();
        assertTrue(feedback.isFinishing());
    }
}
