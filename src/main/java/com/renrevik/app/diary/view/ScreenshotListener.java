/*
 * Receives the poster bitmap from ShareHelper.createPoster and posts a BitmapReadyRunnable through
 * runOnUiThread, so the activity handles it on the UI thread; requestCode carries the share
 * channel.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

import app.callback2.BitmapCallback;

public class ScreenshotListener implements BitmapCallback {

    final ShareResultListener shareResultListener;
    final int requestCode;

    public ScreenshotListener(ShareResultListener shareResultListener, int requestCode) {
        this.shareResultListener = shareResultListener;
        this.requestCode = requestCode;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        shareResultListener.activity.runOnUiThread(new BitmapReadyRunnable(this, bitmap));
    }
}
