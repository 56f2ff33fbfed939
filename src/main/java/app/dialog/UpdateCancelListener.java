/*
 * Cancel handler for the update confirm prompt; it holds the updater but does nothing when the
 * user declines.
 */
package app.dialog;

import app.util.DialogHelper;

public class UpdateCancelListener implements DialogHelper.CancelListener {
    public final AppUpdater updater;

    public UpdateCancelListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
