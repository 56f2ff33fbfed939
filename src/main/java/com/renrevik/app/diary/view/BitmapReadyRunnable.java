/*
 * Carries a finished bitmap onto the UI thread. run passes it to the activity's
 * dealWithBitmapReady, using the listener's request code as the share channel.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

public class BitmapReadyRunnable implements Runnable {
    private final ScreenshotListener screenshotListener;
    private final Bitmap bitmap;

    public BitmapReadyRunnable(ScreenshotListener screenshotListener, Bitmap bitmap) {
        this.screenshotListener = screenshotListener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        screenshotListener.shareResultListener.activity.dealWithBitmapReady(bitmap, screenshotListener.requestCode);
    }
}
