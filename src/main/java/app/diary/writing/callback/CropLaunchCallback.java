/*
 * Runs once permission is granted: it starts UCropActivity with the image the writing screen
 * selected and a new output path in the app's private files directory, then closes the image
 * popup.
 */
package app.diary.writing.callback;

import android.content.Intent;

import com.renrevik.app.diary.view.WritingActivity;
import com.yalantis.ucrop.UCropActivity;

import app.util.PermissionUtils;

public class CropLaunchCallback implements PermissionUtils.GrantedCallback {
    public final WritingActivity activity;

    public CropLaunchCallback(WritingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Intent uCrop = new Intent(activity, UCropActivity.class);
        uCrop.putExtra("filePath", activity.selectedImageSrc);
        String outPath = activity.getFilesDir().getAbsolutePath();
        String fileName = "SampleCropImage";
        // The millisecond timestamp gives each crop its own name, for example
        // SampleCropImage1234.jpg, so earlier crops are not overwritten.
        fileName = fileName + System.currentTimeMillis() + ".jpg";
        uCrop.putExtra("outPath", outPath + "/" + fileName);
        // The cropped result comes back to the activity under request code 11.
        activity.startActivityForResult(uCrop, 11);
        activity.imagePopup.dismiss();
    }
}
