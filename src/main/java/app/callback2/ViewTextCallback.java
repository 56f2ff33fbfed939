/*
 * Reports text changes as strings, and view clicks with the clicked view.
 */
package app.callback2;

import android.view.View;

public interface ViewTextCallback {
    void onTextChanged(String text);
    void onViewClick(View view);
}
