/*
 * Static helpers that test and release bitmaps, held directly or inside an ImageView's
 * BitmapDrawable. recycleImageViewDrawable narrows to recycleDrawable, which calls recycleBitmap
 * and then detaches the drawable's callback. isDrawableEmpty builds on isBitmapRecycled, so a null
 * drawable or bitmap counts as already released.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapUtils2 {

    public static boolean isBitmapRecycled(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Returns null after recycling a live bitmap; a null or already recycled bitmap is returned
     * unchanged.
     */
    public static Bitmap recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        return bitmap;
    }

    public static boolean isDrawableEmpty(BitmapDrawable drawable) {
        return drawable == null || isBitmapRecycled(drawable.getBitmap());
    }

    public static void recycleImageViewDrawable(ImageView priceView) {
        if (priceView == null)
            return;
        Drawable drawable = priceView.getDrawable();
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            recycleDrawable((BitmapDrawable) drawable);
        }
    }

    public static void recycleDrawable(BitmapDrawable drawable) {
        if (drawable != null) {
            recycleBitmap(drawable.getBitmap());
            drawable.setCallback(null);
        }
    }
}
