/*
 * Pairs confirm and cancel handlers, each given the view that was clicked.
 */
package app.callback2;

import android.view.View;

public interface ConfirmCancelListener {
    void onConfirm(View v);
    void onCancel(View v);
}
