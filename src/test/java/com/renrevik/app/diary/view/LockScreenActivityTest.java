/*
 * Drives the lock-screen rule through a hand-run activity lifecycle. A user with a lock password
 * opens the home screen, leaves and returns, then types a wrong password and then the right one.
 * startedName idles the main looper and reports the class of the next started activity, or null if
 * none, which is how each lock request is observed.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest extends AppTestCase {

    private static String startedName() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A7: with a lock password the app locks on open and on coming back, not on every resume; only the right password unlocks. */
    @Test
    public void lockShowsOnReturnAndRightPasswordUnlocks() {
        String token = TestServer.signIn("a7@example.com").token.token;
        TestServer.call("/data/api.auth.user/updateUserInfo", token, "type", "privatePwd", "secret_password", "lock123");
        // This sign-in comes after the password change, so the state it saves is read after that
        // change.
        TestServer.signIn("a7@example.com");

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        assertEquals(LockScreenActivity.class.getName(), startedName());
        // A full stop, restart and resume counts as coming back, so the lock screen is started
        // again.
        main.pause().stop().restart().start().resume();
        assertEquals(LockScreenActivity.class.getName(), startedName());

        ActivityController<LockScreenActivity> lock = Robolectric.buildActivity(LockScreenActivity.class,
                LockScreenActivity.getStartIntent(main.get()));
        // The callbacks are interleaved as a device would order them: home pauses, the lock screen
        // comes up, then home stops.
        main.pause();
        lock.setup();
        main.stop();
        lock.get().etPrivatePwd.setText("wrong12");
        // A wrong password gives no event to wait for, so the test lets one second of wall time
        // pass and then checks the screen is still open.
        long answered = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > answered);
        assertFalse(lock.get().isFinishing());
        lock.get().etPrivatePwd.setText("lock123");
        waitUntil(() -> lock.get().isFinishing());
        lock.pause();
        // Home resumes before the lock screen stops, and that resume must not start another lock
        // screen.
        main.restart().start().resume();
        lock.stop().destroy();
        assertNull(startedName());
    }
}
