/*
 * Wraps MediaStore image rows keyed by title: an image picker intent, an existence check,
 * insertion of a bitmap as JPEG, and deletion. Titles are matched with SQL LIKE, so % and _ in a
 * title act as wildcards and may match other rows. insertImage gives the new row's URI string, or
 * null after undoing the insert.
 */
package app.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

public class MediaStoreHelper {
    public static String DESCRIPTION = "DayItem Image";

    public static Intent createImagePickIntent() {
        Intent intent = null;
        // Below API 19 the picker uses ACTION_GET_CONTENT; later versions use
        // ACTION_OPEN_DOCUMENT, limited to openable documents.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        }

        return intent;
    }

    public static final boolean imageExists(ContentResolver cr, String title) {
        Cursor cursor = null;
        boolean rtnflag = false;
        try {
            String[] projection = { MediaStore.Images.Media.TITLE };
            String selection = MediaStore.Images.Media.TITLE + " like ? ";
            String[] selectionArgs = { title };
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, selection, selectionArgs, null);
            // Any matching row counts. A query failure is logged and reported as false.
            if (cursor != null && cursor.getCount() > 0) {
                rtnflag = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return rtnflag;
    }

    /**
     * Stores the image as a JPEG at quality 50. DATE_ADDED is in seconds and DATE_TAKEN in
     * milliseconds, as MediaStore expects.
     */
    public static final String insertImage(ContentResolver cr, Bitmap source, String title) {

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, DESCRIPTION);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.DATE_ADDED,
                System.currentTimeMillis() / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN,
                System.currentTimeMillis());

        Uri url = null;
        String stringUrl = null; /* value to be returned */

        try {
            // The row is removed again when source is null or writing fails, and null is returned.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values);

            if (source != null) {
                OutputStream imageOut = cr.openOutputStream(url);
                try {
                    // A false return from compress becomes an exception, so the catch below
                    // deletes the half-written row.
                    if (!source.compress(Bitmap.CompressFormat.JPEG, 50, imageOut)) {
                        throw new IOException("Failed to compress image");
                    }
                } finally {

                    imageOut.close();
                }
            } else if (url != null) {
                cr.delete(url, null, null);
                url = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failure while removing the row is only logged; null is returned either way.
            if (url != null) {
                try {
                    cr.delete(url, null, null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                url = null;
            }
        }

        if (url != null) {
            stringUrl = url.toString();
        }

        return stringUrl;
    }

    /**
     * Deletes every row whose title matches the LIKE pattern; failures are only logged.
     */
    public static final void deleteImage(ContentResolver cr, String title) {
        String where = MediaStore.Images.Media.TITLE + " like ? ";
        String[] selectionArgs = { title };
        try {
            cr.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where,
                    selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
