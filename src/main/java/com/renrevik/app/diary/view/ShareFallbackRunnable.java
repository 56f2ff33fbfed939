/*
 * Main-thread step of the neither-chosen path. It passes the poster and the position kept in
 * ShareFallbackCallback to dealWithBitmapReady for saving or sharing.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

/**
 * 分享回调：
 * 都没选时生成海报后回主线程处理
 */
public class ShareFallbackRunnable implements Runnable {
    public final ShareFallbackCallback callback;
    public final Bitmap bitmap;

    public ShareFallbackRunnable(ShareFallbackCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.resultCallback.activity.dealWithBitmapReady(bitmap, callback.position);
    }
}
