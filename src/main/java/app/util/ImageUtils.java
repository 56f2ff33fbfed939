package app.util;

import android.graphics.Bitmap;

import com.renrevik.app.diary.DiaryApplication;

import java.io.File;

/**
 * Image files for upload and saving.
 */
public class ImageUtils {

    /**
     * Writes the bitmap as a JPEG into the cache folder; null when it can't be written.
     */
    public static File bitmapToFile(Bitmap bitmap) {
        File file = new File(DiaryApplication.getContext().getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        return BitmapUtils.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, file.getPath()) ? file : null;
    }
}
