/*
 * Checks the app's opening sequence with plain Robolectric and no test server: the welcome screen
 * hands over to the landing page after a timed delay, and the landing page's two buttons start the
 * sign-in and sign-up screens. A second case checks that leaving the welcome screen before the
 * delay starts nothing.
 */
package com.brireren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.weldetor.android_lejia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The app starts at Welcome, which hands over to the landing page; its buttons open sign-in and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeOpensTheLandingPageWhoseButtonsOpenSignInAndSignUp() {
        Welcome welcome = Robolectric.buildActivity(Welcome.class).setup().get();
        // At 1400 ms nothing may have started yet; a further 200 ms must start the landing page,
        // so the delay falls after 1400 ms and by 1600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Activity_Login.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // The landing page is built from the very intent the welcome screen started, so it gets
        // any extras the welcome screen put in that intent.
        Activity_Login login = Robolectric.buildActivity(Activity_Login.class, next).setup().get();
        login.findViewById(R.id.login_signin).performClick();
        assertEquals(Activity_SignIn.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        login.findViewById(R.id.login_signup).performClick();
        assertEquals(Activity_SignUp.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeLeftBeforeTheDelayOpensNothing() {
        // The controller is kept so the welcome screen can be finished and taken through pause,
        // stop and destroy before its delay runs out.
        ActivityController<Welcome> welcome = Robolectric.buildActivity(Welcome.class).setup();
        welcome.get().finish();
        welcome.pause().stop().destroy();
        // 2000 ms passes the handover delay, so a started activity here would mean the delayed
        // task still fired after the screen was destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }
}
