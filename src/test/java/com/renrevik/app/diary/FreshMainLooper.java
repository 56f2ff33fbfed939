package com.renrevik.app.diary;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowPausedLooper;

/**
 * Each test starts as a new process would, with nothing on the main looper: work of an earlier
 * test that finished after it (a reply, an image load) posts there after Robolectric's own reset,
 * and would otherwise run against the next test's new application.
 */
public class FreshMainLooper implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        ShadowPausedLooper.resetLoopers();
    }
}
