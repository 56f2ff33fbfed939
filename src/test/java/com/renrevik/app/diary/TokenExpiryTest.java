/*
 * Checks that when the server refuses a token with 401, opening the home screen signs the user out
 * and starts the login screen. The test clears the account on the server so its token stops
 * working, confirms the 401 directly, then builds MainActivity and reads the activity it starts.
 */
package com.renrevik.app.diary;

import static com.renrevik.app.diary.TestServer.nextStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renrevik.app.diary.view.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest extends AppTestCase {

    /** A4: a 401 reply to the home screen's request signs the user out and opens the login screen. */
    @Test
    public void refusedTokenSignsOutAndOpensLogin() {
        String token = TestServer.signIn("a4@example.com").token.token;
        // Clearing the account makes the server refuse this token from then on, which the next
        // line checks before the app is involved.
        TestServer.call("/data/api.auth.user/clearAccount", token);
        assertEquals(401, TestServer.call("/data/api.auth.user/indexData", token).getIntValue("code"));

        Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Intent next = nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The flags are tested with a mask, so other flags set on the intent do not matter.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("", DiaryApplication.getInstance().getAccessToke());
    }
}
