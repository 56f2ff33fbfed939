package app.diary.writing.callback;

import android.content.Intent;

import com.renrevik.app.diary.view.WritingActivity;
import com.yalantis.ucrop.UCropActivity;

import app.util.DialogHelper;

public class CropLaunchCallback implements DialogHelper.ConfirmListener {
    public final WritingActivity activity;

    public CropLaunchCallback(WritingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent uCrop = new Intent(activity, UCropActivity.class);
        uCrop.putExtra("filePath", WritingActivity.getCurrentImageTag(activity));
        String outPath = activity.getFilesDir().getAbsolutePath().toString();
        String fileName = "SampleCropImage";
        fileName = fileName + System.currentTimeMillis() + ".jpg";
        uCrop.putExtra("outPath", outPath + fileName);
        activity.startActivityForResult(uCrop, 11);
        WritingActivity.getImagePopup(activity).dismiss();
    }
}
