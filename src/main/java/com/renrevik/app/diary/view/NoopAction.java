/*
 * Callback for when storage permission is denied while saving a share image. A refusal does
 * nothing, so nothing is saved.
 */
package com.renrevik.app.diary.view;

import app.util.PermissionUtils;

public class NoopAction implements PermissionUtils.DeniedCallback {
    private final SaveBitmapListener listener;

    public NoopAction(SaveBitmapListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied() {

    }
}
