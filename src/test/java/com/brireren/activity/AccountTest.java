/*
 * Drives the account screens end to end under Robolectric against the local test server. Tests
 * build activities, type into fields, tap buttons, follow each started intent with next, and wait
 * for dialogs or for the server to record an SMS code. signInAs always starts from the landing
 * page, so it can check that page finishes. Sign-up and password reset start code countdowns;
 * those activities go into counting, and endCountdowns runs after each test to stop them.
 */
package com.brireren.activity;

import static com.brireren.Screens.confirmDialog;
import static com.brireren.Screens.next;
import static com.brireren.Screens.tap;
import static com.brireren.Screens.text;
import static com.brireren.Screens.type;
import static com.brireren.Screens.waitFor;
import static com.brireren.Screens.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.widget.CheckBox;

import com.brireren.AppTest;
import com.brireren.slidingmenu.MainActivity;
import com.brireren.utils.Utils_RSA;
import com.weldetor.android_lejia.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Sign up, sign in, remember the password, reset it, log out: from the landing page, against the stand-in server. */
public class AccountTest extends AppTest {

    /**
     * Holds activities whose code button was tapped. It is filled by fillSignUpWithTheSentCode and
     * by the reset test.
     */
    private final List<Activity> counting = new ArrayList<>();

    /** Ends each code button's 30 s countdown, so its thread stops here instead of ticking into later tests. */
    @After
    public void endCountdowns() {
        for (Activity activity : counting) {
            // Sign-up uses signup_time; any other listed screen is the reset screen with
            // find_time.
            int button = activity instanceof Activity_SignUp ? R.id.signup_time : R.id.find_time;
            waitFor(() -> {
                // time is zeroed on every poll, not once. The wait ends only when the button shows
                // its idle label again, which shows the countdown has stopped.
                ReflectionHelpers.setField(activity, "time", 0);
                return "重新获取验证码".equals(text(activity, button));
            });
        }
    }

    /**
     * Builds the landing screen directly instead of following an intent.
     */
    private Activity_Login landing() {
        return Robolectric.buildActivity(Activity_Login.class).setup().get();
    }

    /**
     * Goes landing, then sign-in, then fills in phone, password and remember box and submits. It
     * waits for sign-in to start something, asserts landing is finishing, and returns the started
     * MainActivity.
     */
    private MainActivity signInAs(String phone, String password, boolean remember) {
        Activity_Login login = landing();
        tap(login, R.id.login_signin);
        Activity_SignIn signIn = next(login, Activity_SignIn.class);
        type(signIn, R.id.signin_num, phone);
        type(signIn, R.id.signin_password, password);
        ((CheckBox) signIn.findViewById(R.id.signin_cb)).setChecked(remember);
        tap(signIn, R.id.signin_btn_denglu);
        // peek leaves the intent in place, so next can still consume it.
        waitFor(() -> shadowOf(signIn).peekNextStartedActivity() != null);
        assertTrue(login.isFinishing());
        return next(signIn, MainActivity.class);
    }

    /** Asks for a code for the phone, waits for the counting button, and types the code the server sent and a password twice. */
    private void fillSignUpWithTheSentCode(Activity_SignUp signUp, String phone) {
        type(signUp, R.id.signup_num, phone);
        tap(signUp, R.id.signup_time);
        // Registered before the wait, so cleanup stops the countdown even if the wait times out.
        counting.add(signUp);
        // lastSmsCode stays null until the server has handled the code request; the button suffix
        // shows the countdown has begun.
        waitFor(() -> server.lastSmsCode(phone) != null && text(signUp, R.id.signup_time).endsWith("s后重新获取"));
        type(signUp, R.id.signup_yanzhengma, server.lastSmsCode(phone));
        // The same password goes into both fields, since a mismatch stops sign-up with its own
        // dialog.
        type(signUp, R.id.signup_password, "car+2024");
        type(signUp, R.id.signup_password_makesure, "car+2024");
    }

    @Test
    public void signUpWithTheSmsCodeSignsInWithOneCoupon() {
        Activity_Login login = landing();
        tap(login, R.id.login_signup);
        Activity_SignUp signUp = next(login, Activity_SignUp.class);
        fillSignUpWithTheSentCode(signUp, "13712345678");
        // The countdown is still running when registration is submitted.
        assertTrue(text(signUp, R.id.signup_time).endsWith("s后重新获取"));
        tap(signUp, R.id.signup_zhuce);
        waitFor(() -> shadowOf(signUp).peekNextStartedActivity() != null);
        MainActivity main = next(signUp, MainActivity.class);
        // The registration dialog appears on the main screen that sign-up opened.
        waitForDialog("注册成功,恭喜你获取一张优惠券");
        assertEquals("13712345678", text(main, R.id.leftmenu_phonenumber));
        assertEquals(1, ((Application_Main) main.getApplication()).getLoginUser().getList_coupons().size());
        // The single coupon's isDone value is 1.
        assertEquals(1, ((Application_Main) main.getApplication()).getLoginUser().getList_coupons().get(0).getIsDone());
        // Signing in afresh with the new password shows the account is stored on the server.
        assertEquals("13712345678", text(signInAs("13712345678", "car+2024", false), R.id.leftmenu_phonenumber));
    }

    @Test
    public void signUpChecksAndServerRefusals() {
        Activity_SignUp signUp = Robolectric.buildActivity(Activity_SignUp.class).setup().get();
        // Columns are phone, code, password, confirmation, inviter and expected dialog. Each row
        // passes the checks of the rows above and trips one more: bad phone, empty code,
        // five-character password, mismatch, inviter equal to one's own phone, and a code never
        // sent.
        String[][] cases = {
            { "12345", "", "", "", "", "请正确填写手机号码!" },
            { "13712345678", "", "abc123", "abc123", "", "验证码不许为空,请认真填写" },
            { "13712345678", "1111", "abc12", "abc12", "", "密码的位数不少于六位,请重新填写" },
            { "13712345678", "1111", "abc123", "abc124", "", "两次输入的密码不一致,请重新填写" },
            { "13712345678", "1111", "abc123", "abc123", "13712345678", "请不要填写自己的手机号码!" },
            { "13712345678", "0000000", "abc123", "abc123", "", "验证码错误,请重新填写" },
        };
        for (String[] c : cases) {
            type(signUp, R.id.signup_num, c[0]);
            type(signUp, R.id.signup_yanzhengma, c[1]);
            type(signUp, R.id.signup_password, c[2]);
            type(signUp, R.id.signup_password_makesure, c[3]);
            type(signUp, R.id.signup_inviter, c[4]);
            tap(signUp, R.id.signup_zhuce);
            waitForDialog(c[5]);
            // Dismissing each dialog keeps it from being read as the next case's.
            confirmDialog();
        }
        // Cleared so the final attempt is not refused for naming the own phone as inviter.
        type(signUp, R.id.signup_inviter, "");
        // The number already exists in the seed, so the server refuses the otherwise valid
        // registration.
        fillSignUpWithTheSentCode(signUp, "13800002222");
        tap(signUp, R.id.signup_zhuce);
        waitForDialog("用户名已被注册,请重新填写");
    }

    @Test
    public void signInShowsTheStudentInTheMenu() {
        MainActivity main = signInAs("13800001111", "123456", false);
        waitForDialog("登录成功!");
        // The nickname comes from the seeded account for this phone.
        assertEquals("张伟", text(main, R.id.leftmenu_nickname));
        assertEquals("13800001111", text(main, R.id.leftmenu_phonenumber));
        // The avatar arrives through the image loader; the wait ends once it is a decoded
        // BitmapDrawable.
        waitFor(() -> ((android.widget.ImageView) main.findViewById(R.id.leftmenu_icon)).getDrawable()
                instanceof android.graphics.drawable.BitmapDrawable);
    }

    @Test
    public void signInErrors() {
        Activity_SignIn signIn = Robolectric.buildActivity(Activity_SignIn.class).setup().get();
        // The first two rows are caught before any request; the last two come back from the server
        // for an unknown phone and a wrong password.
        String[][] cases = {
            { "", "123456", "请填写手机号码!" },
            { "13800001111", "", "请填写密码!" },
            { "13899999999", "123456", "用户名不存在,请重新填写" },
            { "13800001111", "654321", "密码错误,请重新填写" },
        };
        for (String[] c : cases) {
            type(signIn, R.id.signin_num, c[0]);
            type(signIn, R.id.signin_password, c[1]);
            tap(signIn, R.id.signin_btn_denglu);
            waitForDialog(c[2]);
            confirmDialog();
        }
    }

    @Test
    public void rememberedPasswordFillsTheNextSignIn() {
        signInAs("13800001111", "123456", true);
        Activity_SignIn again = Robolectric.buildActivity(Activity_SignIn.class).setup().get();
        assertEquals("13800001111", text(again, R.id.signin_num));
        assertEquals("123456", text(again, R.id.signin_password));
        assertTrue(((CheckBox) again.findViewById(R.id.signin_cb)).isChecked());
        // Reads the saved entry from the "rpw" preferences; it must not contain the password in
        // plain text.
        String saved = again.getSharedPreferences("rpw", 0).getString("password", "");
        assertFalse(saved.contains("123456"));

        // Signing in with the box unchecked clears the remembered phone and the checkbox state.
        signInAs("13800001111", "123456", false);
        Activity_SignIn cleared = Robolectric.buildActivity(Activity_SignIn.class).setup().get();
        assertEquals("", text(cleared, R.id.signin_num));
        assertFalse(((CheckBox) cleared.findViewById(R.id.signin_cb)).isChecked());
    }

    @Test
    public void savedPasswordReadsBackWithTheSignInKey() {
        // Encrypts with Activity_SignIn's public key and Base64 NO_WRAP, mirroring how a value is
        // saved. Decrypting it through getData proves the two keys pair.
        String saved = Base64.encodeToString(Utils_RSA.encrypt("secret88".getBytes(), Activity_SignIn.dataPublic), Base64.NO_WRAP);
        assertEquals("secret88", Utils_RSA.getData(saved));
        assertEquals("", Utils_RSA.getData(""));
    }

    @Test
    public void resetPasswordSignsInWithTheNewOne() {
        Activity_Login login = landing();
        tap(login, R.id.login_signin);
        Activity_SignIn signIn = next(login, Activity_SignIn.class);
        android.widget.TextView forget = signIn.findViewById(R.id.signin_forget);
        // The forgot-password link is a ClickableSpan inside the text, not a click listener, so
        // its first span is invoked directly.
        android.text.style.ClickableSpan[] spans = ((android.text.Spanned) forget.getText())
                .getSpans(0, forget.getText().length(), android.text.style.ClickableSpan.class);
        spans[0].onClick(forget);
        Activity_FindPassword find = next(signIn, Activity_FindPassword.class);
        type(find, R.id.find_num, "13800002222");
        tap(find, R.id.find_time);
        counting.add(find);
        // Waits only for the server to record the code.
        waitFor(() -> server.lastSmsCode("13800002222") != null);
        type(find, R.id.find_yanzhengma, server.lastSmsCode("13800002222"));
        type(find, R.id.find_password, "newpass1");
        type(find, R.id.find_password_makesure, "newpass1");
        tap(find, R.id.find_queding);
        waitFor(() -> shadowOf(find).peekNextStartedActivity() != null);
        // A successful reset signs in and opens the main screen directly.
        next(find, MainActivity.class);
        waitForDialog("登录成功!");
        // The landing page is finished by the reset path as well.
        assertTrue(login.isFinishing());
        // The new password works through the normal sign-in, and the block below checks the old
        // one is refused.
        signInAs("13800002222", "newpass1", false);
        Activity_SignIn old = Robolectric.buildActivity(Activity_SignIn.class).setup().get();
        type(old, R.id.signin_num, "13800002222");
        type(old, R.id.signin_password, "123456");
        tap(old, R.id.signin_btn_denglu);
        waitForDialog("密码错误,请重新填写");
    }

    @Test
    public void logOutReturnsToTheLandingPage() {
        MainActivity main = signInAs("13800001111", "123456", false);
        tap(main, R.id.ll_setting);
        LeftMenu_Setting setting = next(main, LeftMenu_Setting.class);
        tap(setting, R.id.setting_myID);
        Activity_SettingMyId account = next(setting, Activity_SettingMyId.class);
        tap(account, R.id.midify_zhuxiao);
        // Logging out opens the landing page again.
        next(account, Activity_Login.class);
        assertTrue(main.isFinishing());
        // The application no longer holds a signed-in user.
        assertEquals(null, ((Application_Main) RuntimeEnvironment.getApplication()).getLoginUser());
    }
}
