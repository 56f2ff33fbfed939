/*
 * showConfirm takes the top activity from ActivityStack and, if it is still running, shows an
 * AlertDialog with a fixed question. Each button runs its listener if one was given, and the
 * dialog closes on either button.
 */
package app.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * A confirm dialog over the top activity: "确定" calls ConfirmListener, "取消" calls CancelListener.
 */
public class DialogHelper {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    /**
     * Nothing is shown while no activity is open.
     */
    public static void showConfirm(final ConfirmListener confirmListener, final CancelListener cancelListener) {
        Activity activity = ActivityStack.getTopActivity();
        // An activity that is finishing is treated like a missing one.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("确定要继续吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    // Either listener may be null; the button then only closes the dialog.
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                })
                .show();
    }
}
