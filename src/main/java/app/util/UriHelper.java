package app.util;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * File Uris in the app's cache directory for the picture handed to the crop screen and the
 * picture it writes back.
 */
public class UriHelper {

    public static Uri createCropOutputUri(Activity activity) {
        return Uri.fromFile(new File(activity.getCacheDir(), "crop_output.jpg"));
    }

    public static Uri createCropInputUri(Activity activity) {
        return Uri.fromFile(new File(activity.getCacheDir(), "crop_input.jpg"));
    }
}
