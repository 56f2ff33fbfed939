/*
 * Handles the confirm and cancel buttons of a VIP prompt. Both buttons uncheck the linked
 * checkbox. Confirm also opens the VIP center activity, using the context it gets from
 * DialogFactory.getContext(dialogFactory).
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.renrevik.app.diary.view.VIPCenterActivity;

import app.callback2.ConfirmCancelListener;

public class VipPromptListener implements ConfirmCancelListener {

    public final AppCompatCheckBox checkBox;
    public final DialogFactory dialogFactory;

    public VipPromptListener(DialogFactory dialogFactory, AppCompatCheckBox checkBox) {
        this.dialogFactory = dialogFactory;
        this.checkBox = checkBox;
    }

    @Override
    public void onConfirm(View view) {
        checkBox.setChecked(false);
        DialogFactory.getContext(dialogFactory).startActivity(VIPCenterActivity.getStartIntent(DialogFactory.getContext(dialogFactory)));
    }

    @Override
    public void onCancel(View view) {
        checkBox.setChecked(false);
    }
}
