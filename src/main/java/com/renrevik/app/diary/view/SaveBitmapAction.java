/*
 * Callback for when storage permission is granted: it writes the listener's bitmap to storage,
 * named after the current time in milliseconds.
 */
package com.renrevik.app.diary.view;

import android.os.Build;

import app.util.BitmapUtils;
import app.util.PermissionUtils;

public class SaveBitmapAction implements PermissionUtils.GrantedCallback {

    private final SaveBitmapListener listener;

    public SaveBitmapAction(SaveBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGranted() {
        // Android 11 (API 30) and later use the gallery saver, and older versions use saveBitmap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BitmapUtils.saveBitmapToGallery(listener.activity, listener.bitmap, String.valueOf(System.currentTimeMillis()));
        } else {
            BitmapUtils.saveBitmap(listener.activity, listener.bitmap, String.valueOf(System.currentTimeMillis()));
        }
    }
}
