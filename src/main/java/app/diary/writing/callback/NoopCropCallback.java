/*
 * Handler for a refused permission in the crop flow; it holds the writing activity but takes no
 * action, so the crop is simply not started.
 */
package app.diary.writing.callback;

import com.renrevik.app.diary.view.WritingActivity;

import app.util.PermissionUtils;

public class NoopCropCallback implements PermissionUtils.DeniedCallback {
    public final WritingActivity activity;

    public NoopCropCallback(WritingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        // do nothing
    }
}
