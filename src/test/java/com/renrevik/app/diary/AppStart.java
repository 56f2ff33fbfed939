/*
 * Starts the replacement server, finds the launcher activity through the package manager and then,
 * for eight seconds of wall-clock time, builds each activity the app starts and prints the visible
 * texts of every screen and newly shown dialog. Each pass builds the pending intent, runs 100 ms
 * of main-looper time, prints dialogs not seen before, then takes the next started intent from the
 * application shadow.
 */
package com.renrevik.app.diary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The program's start (README): brings up the replacement server, launches the manifest's
 * launcher activity under Robolectric and prints each screen and dialog as it comes up. Surefire
 * leaves it out of the test run; `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + TestServer.get().baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        // found.get(0) needs the manifest to declare a launcher activity; reusing the intent with
        // that component lets the first pass build it.
        Intent next = launcher.setClassName(launcher.getPackage(), found.get(0).activityInfo.name);
        // Shown dialogs stay listed by ShadowDialog, so this set keeps each one from printing on
        // every pass.
        Set<Dialog> shown = new HashSet<>();
        long end = System.currentTimeMillis() + 8_000;
        while (System.currentTimeMillis() < end) {
            if (next != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(screen, next).setup().get();
                print("screen " + screen.getSimpleName(), activity.getWindow().getDecorView());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && shown.add(dialog)) {
                    print("dialog", dialog.getWindow().getDecorView());
                }
            }
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The real sleep gives work on other threads time to post to the main looper before
            // the next idle.
            Thread.sleep(50);
        }
    }

    private static void print(String title, View root) {
        System.out.println("== " + title);
        System.out.print(TestServer.texts(root));
    }
}
