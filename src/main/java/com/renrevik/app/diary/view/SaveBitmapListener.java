/*
 * Handles confirm and cancel for the save dialog that dealWithBitmapReady shows. Confirming
 * requests storage permission, running SaveBitmapAction if granted and NoopAction if denied;
 * cancelling does nothing.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;
import android.view.View;

import app.callback2.ConfirmCancelListener;
import app.util.PermissionUtils;

public class SaveBitmapListener implements ConfirmCancelListener {

    final ShowPublishArticleActivity activity;
    final Bitmap bitmap;

    public SaveBitmapListener(ShowPublishArticleActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onConfirm(View v) {
        PermissionUtils.requestStoragePermission(new SaveBitmapAction(this), new NoopAction(this));
    }

    @Override
    public void onCancel(View v) {

    }
}
