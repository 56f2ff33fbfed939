/*
 * Receives the denied result of the storage request started by SaveImageClickListener. A denial
 * does nothing, so no image is saved.
 */
package com.renrevik.app.diary.view;

import app.util.PermissionUtils;

/**
 * 分享回调：
 * 用于权限管理
 */
public class SaveImagePermissionDenied implements PermissionUtils.DeniedCallback {
    public final SaveImageClickListener listener;

    public SaveImagePermissionDenied(SaveImageClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDenied() {
    }
}
