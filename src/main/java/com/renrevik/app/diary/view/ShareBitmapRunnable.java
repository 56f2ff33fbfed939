/*
 * Main-thread step of the day-poster path. It passes the bitmap and the position kept in
 * ShareBitmapCallback to dealWithBitmapReady, which saves or shares the image.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

/**
 * 分享回调：
 * 生成海报后回主线程处理
 */
public class ShareBitmapRunnable implements Runnable {
    public final ShareBitmapCallback callback;
    public final Bitmap bitmap;

    public ShareBitmapRunnable(ShareBitmapCallback callback, Bitmap bitmap) {
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        callback.resultCallback.activity.dealWithBitmapReady(bitmap, callback.position);
    }
}
