/*
 * Receives the poster built when neither day nor night was chosen and carries it, with the share
 * target position, to the main thread through ShareFallbackRunnable.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

import app.callback2.BitmapCallback;

/**
 * 分享回调：
 * 都没选时生成海报后的回调
 */
public class ShareFallbackCallback implements BitmapCallback {
    public final ShareResultCallback resultCallback;
    public final int position;

    public ShareFallbackCallback(ShareResultCallback resultCallback, int position) {
        this.resultCallback = resultCallback;
        this.position = position;
    }

    @Override
    public void onBitmapReady(final Bitmap bitmap) {
        // runOnUiThread runs the task at once on the main thread and posts it otherwise. The view
        // work in dealWithBitmapReady needs the main thread.
        resultCallback.activity.runOnUiThread(new ShareFallbackRunnable(ShareFallbackCallback.this, bitmap));
    }
}
