/*
 * Handles the two buttons of the draft dialog, which act on the exit flag. When leaving, cancel
 * finishes the activity. Otherwise confirm restores the saved HTML, and cancel clears the stored
 * draft.
 */
package com.renrevik.app.diary.view;

import android.view.View;

import app.callback2.ConfirmCancelListener;
import app.util.AppPrefs;

public class DraftDialogListener implements ConfirmCancelListener {
    public final WritingActivity activity;
    public final boolean exit;
    public final String html;

    public DraftDialogListener(WritingActivity writingActivity, boolean flag, String s) {
        activity = writingActivity;
        exit = flag;
        html = s;
    }

    @Override
    public void onConfirm(View view) {
        if (!exit) {
            activity.reText.setHtml(html);
            activity.showSoftKeyboard(activity.reText);
            // Runs after 300 ms, the same delay showSoftKeyboard uses, so focusing and counting
            // come after the keyboard request.
            activity.reText.postDelayed(new DraftRestoreRunnable(this), 300L);
        }
    }

    @Override
    public void onCancel(View view) {
        if (exit) {
            activity.finish();
        } else {
            AppPrefs.saveStringNow(activity, "prefs_article_not_finish", "");
            activity.showSoftKeyboard(activity.reText);
        }
    }
}
