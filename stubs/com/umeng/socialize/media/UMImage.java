// Stand-in for UMeng's share SDK (not the real library): an image to share; it only holds the
// bitmap so that ShareAction can record what was shared.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The shared picture (read by ShareAction's record of shares). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
