/*
 * Confirm handler for the update prompt that opens the app store using the context held by the
 * updater.
 */
package app.dialog;

import app.util.CommonUtils;
import app.util.DialogHelper;

public class UpdateConfirmListener implements DialogHelper.ConfirmListener {
    public final AppUpdater updater;

    public UpdateConfirmListener(AppUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onConfirm() {
        CommonUtils.openAppStore(AppUpdater.getContext(updater));
    }
}
