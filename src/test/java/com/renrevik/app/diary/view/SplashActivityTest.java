/*
 * Tests for the splash screen, which chooses between the agreement dialog, login and home.
 * `launch` builds the activity and advances the main looper by 600 ms, so the splash delay has
 * passed before the next started activity is checked. The first-use flag in `AppPrefs` decides
 * whether the agreement appears, and `agreeFirst` clears it. The stored token and its expiry time
 * decide between home and login.
 */
package com.renrevik.app.diary.view;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static com.renrevik.app.diary.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.AppTestCase;
import com.renrevik.app.diary.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestCase {

    private static void agreeFirst() {
        AppPrefs.saveBoolean(RuntimeEnvironment.getApplication(), AppPrefs.pres_is_first_used, false);
    }

    private static SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // The 600 ms covers the splash delay, so whatever screen it opens has already been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return controller.get();
    }

    /** A1: the agreement shows on the first launch; its link opens the service text; "agree" moves on. */
    @Test
    public void firstLaunchShowsAgreementAndAgreeMovesOn() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.tv_content);
        // The first clickable span in the agreement text is the service-terms link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        links[0].onClick(content);
        Intent web = nextStartedActivity();
        assertEquals(MWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Document id 2 is read without a token, and its text must be passed on in the web
        // screen's extras.
        String serviceText = TestServer.call("/data/api.data/privateService", null, "id", "2")
                .getJSONObject("data").getString("content");
        assertTrue(web.getExtras().toString().contains(serviceText));

        dialog.findViewById(R.id.tv_confirm).performClick();
        // Passing true as the default makes this fail if agreeing never stored the flag.
        assertFalse(AppPrefs.getBoolean(RuntimeEnvironment.getApplication(), AppPrefs.pres_is_first_used, true));
        // After agreeing, the splash waits again before opening login. By then it has also loaded
        // the app config.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNotNull(DiaryApplication.getInstance().getAppConfig());
    }

    /** A1: declining closes the app; a later launch shows no agreement. */
    @Test
    public void declineClosesAndLaterLaunchSkipsAgreement() {
        SplashActivity splash = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(splash.isFinishing());

        // The reset clears the last dialog, so null below means the second launch showed none.
        ShadowDialog.reset();
        agreeFirst();
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A2: a valid token goes to the home screen, an expired one to login. */
    @Test
    public void validTokenGoesHomeAndExpiredTokenToLogin() {
        TestServer.signIn("splash@example.com");
        launch();
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());

        // An expiry of 1 lies long before now, so the stored token counts as expired.
        AppPrefs.saveLong(RuntimeEnvironment.getApplication(), AppPrefs.token_expire_time, 1L);
        launch();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** A2: leaving the splash before its delay ends opens no other screen. */
    @Test
    public void leavingEarlyOpensNothing() {
        TestServer.signIn("splash.back@example.com");
        // The activity is destroyed before its delay is idled, so any pending navigation must not
        // fire.
        Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Pending server calls finish and their callbacks run before the check, so a late start
        // would still be caught.
        TestServer.settle();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A2: when the server can't be reached, a toast tells it and the splash stays. */
    @Test
    public void unreachableServerShowsToastAndStays() {
        // The flag is cleared so the agreement dialog does not hide the failure toast.
        agreeFirst();
        System.setProperty("diary.server", "http://127.0.0.1:1");
        SplashActivity splash = launch();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertFalse(splash.isFinishing());
    }
}
