/*
 * Confirm handler for the storage-permission dialog shown before saving a shared image. On confirm
 * it requests storage permission and passes itself to the granted and denied callbacks, so they
 * can reach the activity and bitmap. Cancel does nothing.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;
import android.view.View;

import app.callback2.ConfirmCancelListener;
import app.util.PermissionUtils;

/**
 * 分享回调：
 * 点击确定后申请存储权限并保存图片
 */
public class SaveImageClickListener implements ConfirmCancelListener {
    public final ShowArticleActivity activity;
    public final Bitmap bitmap;

    public SaveImageClickListener(ShowArticleActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onConfirm(View v) {
        PermissionUtils.requestStoragePermission(
                new SaveImagePermissionGranted(SaveImageClickListener.this),
                new SaveImagePermissionDenied(SaveImageClickListener.this)
        );
    }

    @Override
    public void onCancel(View v) {
    }
}
