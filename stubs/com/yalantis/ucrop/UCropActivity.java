// Stand-in for uCrop's UCropActivity (not the real library), with the callers' own contract: no
// crop UI. In onCreate it crops the picture at the String extra "filePath" to its centred square,
// writes that as JPEG to the String extra "outPath", and returns RESULT_OK with the String extra
// "com.yalantis.ucrop.OutputUri" = outPath; on any failure RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String in = getIntent().getStringExtra("filePath");
        String out = getIntent().getStringExtra("outPath");
        if (in != null && out != null && crop(in.startsWith("file://") ? in.substring(7) : in, out)) {
            setResult(RESULT_OK, new Intent().putExtra("com.yalantis.ucrop.OutputUri", out));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private static boolean crop(String in, String out) {
        try {
            if (!new File(in).isFile()) {
                return false;
            }
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(in, o);
            if (o.outWidth <= 0 || o.outHeight <= 0) {
                return false;
            }
            int sample = 1;
            while (Math.min(o.outWidth, o.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            o = new BitmapFactory.Options();
            o.inSampleSize = sample;
            Bitmap src = BitmapFactory.decodeFile(in, o);
            if (src == null) {
                return false;
            }
            int side = Math.min(src.getWidth(), src.getHeight());
            Bitmap square = Bitmap.createBitmap(src, (src.getWidth() - side) / 2, (src.getHeight() - side) / 2, side, side);
            File target = new File(out);
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            try (OutputStream os = new FileOutputStream(target)) {
                return square.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
        } catch (Exception | OutOfMemoryError e) {
            return false;
        }
    }
}
