/*
 * Runs once storage permission is granted and saves the listener's bitmap, named with the current
 * millisecond timestamp.
 */
package com.renrevik.app.diary.view;

import android.os.Build;

import app.util.BitmapUtils;
import app.util.PermissionUtils;

/**
 * 分享回调：
 * 用于权限管理
 */
public class SaveImagePermissionGranted implements PermissionUtils.GrantedCallback {
    public final SaveImageClickListener listener;

    public SaveImagePermissionGranted(SaveImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // From API level R (Android 11) on, the image goes through saveBitmapToGallery. Older
        // versions use saveBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BitmapUtils.saveBitmapToGallery(listener.activity, listener.bitmap, String.valueOf(System.currentTimeMillis()));
        } else {
            BitmapUtils.saveBitmap(listener.activity, listener.bitmap, String.valueOf(System.currentTimeMillis()));
        }
    }
}
