package app.diary.writing.callback;

import com.renrevik.app.diary.view.WritingActivity;

import app.util.DialogHelper;

public class NoopCropCallback implements DialogHelper.CancelListener {
    public final WritingActivity activity;

    public NoopCropCallback(WritingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
