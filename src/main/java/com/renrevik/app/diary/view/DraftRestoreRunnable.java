/*
 * Completes a draft restore after a delay by focusing the editor and showing the restored draft's
 * plain-text length, with each &nbsp; counted as one character.
 */
package com.renrevik.app.diary.view;

public class DraftRestoreRunnable implements Runnable {
    public final DraftDialogListener dialogListener;

    public DraftRestoreRunnable(DraftDialogListener draftDialogListener) {
        dialogListener = draftDialogListener;
    }

    @Override
    public void run() {
        dialogListener.activity.reText.focusEditor();
        dialogListener.activity.tvTextLength.setText(String.valueOf(WritingActivity.getTextFromHtml(dialogListener.html).replace("&nbsp;", " ").length()));
    }
}
