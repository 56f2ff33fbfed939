/*
 * Bitmap helpers for loading image files downsampled and scaled to a width, for resizing, rotating
 * and rounding corners, for trimming white or dark borders, for capturing views, for saving to a
 * file or the gallery, and for reading colour and brightness. Several methods share the class lock
 * as static synchronized methods, so those calls run one at a time across threads. resizeAndSave
 * chains loadScaledFile, which runs decodeSampledFile then scaleToWidth, into saveBitmap.
 * drawableDominantColor chains drawableToBitmap into extractColors. Where a recycle or
 * shouldRecycle flag is true, the input bitmap is handed over and recycled once a different result
 * bitmap exists, so callers must stop using it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import androidx.palette.graphics.Palette;

import app.dialog.ToastHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * Rotates about the centre; createBitmap with a matrix sizes the result to the rotated bounds,
     * so a 100x50 bitmap turned 90 degrees comes back 50x100. Any failure, including running out
     * of memory, gives null, and the input is never recycled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float degree) {
        Bitmap mNewBitmap = null;
        try {
            Matrix matrix = new Matrix();
            // The pivot uses integer halves; createBitmap moves the rotated bounds back to the
            // origin, so the pivot does not shift the output.
            matrix.postRotate(degree, (bitmap.getWidth() / 2),
                    (bitmap.getHeight() / 2));

            mNewBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        } catch (Throwable ex) {
            ex.printStackTrace();

        }
        return mNewBitmap;
    }

    public static synchronized Bitmap loadScaledFile(String bitmapFile, int deviceWidth) {
        if (TextUtils.isEmpty(bitmapFile)) {
            return null;
        }
        String path = bitmapFile.replace("file://", "");
        if (!new File(path).exists()) {
            return null;
        }
        Bitmap bitmap = decodeSampledFile(path, deviceWidth);
        // Only a live decoded bitmap is scaled; otherwise the result is null.
        if (!BitmapUtils2.isBitmapRecycled(bitmap))
            return scaleToWidth(bitmap, deviceWidth, true);
        else
            return null;
    }

    /**
     * Writes at quality 100 into a freshly created file, making parent folders as needed. It
     * returns true once compress and flush finish without an exception; an exception deletes the
     * partial file and gives false.
     */
    public static synchronized boolean saveBitmap(Bitmap bitmap, Bitmap.CompressFormat compressFormat, String path) {
        FileOutputStream fos = null;
        File file = null;
        file = new File(path);
        // The old file is removed before the bitmap is checked, so even a recycled bitmap leaves
        // nothing at this path.
        file.delete();

        if (!BitmapUtils2.isBitmapRecycled(bitmap)) {
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                bitmap.compress(compressFormat, 100, fos);
                fos.flush();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                file.delete();
            } finally {
                // Runs after the successful return as well, so the stream is closed on every path.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Keeps the aspect ratio, truncating the new height: 1080x1920 scaled to 720 gives
     * 1920/1080*720 = 1280. A toWidth of 0, or one equal to the current width, returns the input
     * unchanged and unrecycled. If creating or drawing fails, the partial bitmap is recycled and
     * the original bitmap is returned.
     */
    public static synchronized Bitmap scaleToWidth(Bitmap bitmap, int toWidth, boolean shouldRecycle) {
        Bitmap localBitmap = null;
        if (!BitmapUtils2.isBitmapRecycled(bitmap)) {
            try {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                if ((toWidth != 0) && (width != toWidth)) {
                    localBitmap = Bitmap.createBitmap(toWidth, (int) ((float) height / (float) width * toWidth), bitmap.getConfig());
                    Canvas canvas = new Canvas(localBitmap);
                    // A null source rect stretches the whole source into the target, and a null
                    // paint draws without bitmap filtering.
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight()), null);
                    // The original is recycled only when the caller allows it and a separate
                    // bitmap was made.
                    if (shouldRecycle && bitmap.hashCode() != localBitmap.hashCode()) {
                        BitmapUtils2.recycleBitmap(bitmap);
                    }
                    bitmap = localBitmap;
                }
            } catch (Throwable localOutOfMemoryError) {
                localOutOfMemoryError.printStackTrace();
                BitmapUtils2.recycleBitmap(localBitmap);
            }
        } else {
            return null;
        }
        return bitmap;
    }

    /**
     * 图片去白
     */
    public static Bitmap cropMargins(Bitmap bitmapImage, boolean recycle) {
        // Finds a symmetric white side margin by sampling rows and a top offset by scanning for
        // the first non-near-white pixel, then crops only when the crop is at most about twice as
        // tall as it is wide. If nothing qualifies, the input object itself is returned.
        Bitmap rtnImage = bitmapImage;
        if (bitmapImage != null && !bitmapImage.isRecycled()) {
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            int color = Color.rgb(255, 255, 255);// 要切掉的背景色
            int size = width * height;
            int[] pixels = new int[size];
            bitmapImage.getPixels(pixels, 0, width, 0, 0, width, height);

            // Three sample rows, each width pixels long: the first row, the middle row (height/2)
            // and the last row.
            int[] topborderpix = new int[width];
            int[] midborderpix = new int[width];
            int[] bottomborderpix = new int[width];
            int x = 0, y = 0;
            int offset = 0;

            for (x = 0; x < width; x++) {
                topborderpix[x] = pixels[x];
            }
            y = height / 2;
            offset = y * width;
            for (x = 0, y = offset; y < offset + width; x++, y++) {
                midborderpix[x] = pixels[y];
            }
            // Copies the last row from right to left into the same x positions, exactly width
            // pixels.
            y = size - 1;
            offset = y - width;
            for (x = width - 1; y > offset; x--, y--) {
                bottomborderpix[x] = pixels[y];
            }

            int istart = -1, jstart = -1, topistart = -1, midistart = -1, bottomistart = -1, bottom2istart = -1;
            int iend = -1;
            int imgW = -1, imgH = -1;
            int from = 0, to = width;
            boolean cropflag = false;
            int topcropleft = -1;

            // A margin counts only if its first non-white pixel lies in the left half of the row.
            int limit = width / 2;
            for (x = from; x < to; x++) {
                if (topborderpix[x] != color) {
                    topistart = x;
                    break;
                }
            }
            for (x = from; x < to; x++) {
                if (midborderpix[x] != color) {
                    midistart = x;
                    break;
                }
            }
            for (x = from; x < to; x++) {
                if (bottomborderpix[x] != color) {
                    bottomistart = x;
                    break;
                }
            }
            // A horizontal crop needs all three left edges between 11 and width/2 - 1 and within
            // 10 pixels of the middle row's edge.
            if (topistart < limit && midistart < limit && bottomistart < limit) {
                if (topistart > 10 && midistart > 10 && bottomistart > 10) {
                    if (Math.abs(midistart - topistart) <= 10
                            && Math.abs(midistart - bottomistart) <= 10) {
                        cropflag = true;
                    }
                }
            }

            // If the top row does not match, the row at three quarters of the height is tried in
            // its place.
            if (!cropflag) {
                int[] bottom2borderpix = new int[width];
                y = 3;
                // Row index 3*height/4 with integer division; a height of 800 samples row 600.
                offset = y * height / 4 * width;
                for (x = 0, y = offset; y < offset + width; x++, y++) {
                    bottom2borderpix[x] = pixels[y];
                }
                for (x = from; x < to; x++) {
                    if (bottom2borderpix[x] != color) {
                        bottom2istart = x;
                        break;
                    }
                }
                if (bottom2istart < limit && midistart < limit && bottomistart < limit) {
                    if (bottom2istart > 10 && midistart > 10 && bottomistart > 10) {
                        if (Math.abs(midistart - bottom2istart) <= 10
                                && Math.abs(midistart - bottomistart) <= 10) {
                            cropflag = true;
                        }
                    }
                }
                // Records which row pair was tested: 1 means top and middle, 2 means three-quarter
                // and middle. It is read only when cropflag is true.
                topcropleft = 2;
            } else {
                topcropleft = 1;
            }

            if (cropflag) {
                if (topcropleft == 1) {
                    // The wider of the two margins is cut from both sides. With width 1000 and
                    // edges 40 and 45, jstart is 45, iend is 955 and imgW is 955 - 45 + 1 = 911.
                    jstart = topistart > midistart ? topistart : midistart;
                } else if (topcropleft == 2) {
                    jstart = bottom2istart > midistart ? bottom2istart : midistart;
                }
                iend = jstart;
                istart = jstart;
                iend = width - iend;
                imgW = iend - istart + 1;
                imgH = height;

                // A horizontal crop keeps the full height from the top row.
                jstart = 0;
            }
            int matchpix = Color.rgb(250, 250, 250);
            int pixel;
            for (pixel = 0; pixel < size; pixel++) {
                // Compares whole ARGB ints as signed values; for opaque pixels this orders them by
                // the packed RGB value, red first.
                if (pixels[pixel] < matchpix) {
                    break;
                }
            }
            // Row of the first matching pixel; when no pixel matches, pixel equals size and the
            // bounds check below skips this step.
            int tempY = pixel / width;
            // 首个非背景像素位于下半部分时，从其上方10像素处开始裁剪
            if (pixel < size && tempY > height / 2) {
                jstart = tempY - 10;
                if (jstart < 0) {
                    jstart = 0;
                }
                imgH = height - jstart;
                // With no horizontal crop, the vertical crop keeps the full width from the left
                // edge.
                if (istart < 0) {
                    istart = 0;
                }
                if (imgW == -1)
                    imgW = width;
            }
            if (imgW != -1 && imgH != -1 && istart != -1 && jstart != -1) {
                // Integer division, so an imgH/imgW ratio below 3 passes. With no horizontal crop
                // and no lower-half match, imgW stays -1 and no crop happens.
                if ((imgH / imgW) <= 2) {
                    Bitmap cropBitmap;
                    try {
                        // createBitmap may hand back the source object itself, which the hash
                        // check below treats as no new bitmap.
                        cropBitmap = Bitmap.createBitmap(bitmapImage, istart,
                                jstart, imgW, imgH);
                    } catch (Exception e) {
                        cropBitmap = bitmapImage;
                        e.printStackTrace();
                    } catch (OutOfMemoryError oe) {
                        cropBitmap = bitmapImage;
                        oe.printStackTrace();
                    }
                    rtnImage = cropBitmap;
                }
            }
            if (recycle && rtnImage.hashCode() != bitmapImage.hashCode()) {
                BitmapUtils2.recycleBitmap(bitmapImage);
            }
        }

        return rtnImage;
    }

    /**
     * Loads the file scaled to width, saves it to savepath and recycles the loaded bitmap in every
     * case; returns savepath on success, otherwise null.
     */
    public static synchronized String resizeAndSave(String bitmapfile, String savepath, int width, Bitmap.CompressFormat compressFormat) {
        String tmpFile = null;
        Bitmap bitmap = null;

        bitmap = loadScaledFile(bitmapfile, width);

        tmpFile = savepath;
        boolean saveFlag = saveBitmap(bitmap, compressFormat, tmpFile);
        BitmapUtils2.recycleBitmap(bitmap);

        if (!saveFlag) {
            return null;
        }

        return tmpFile;
    }

    /**
     * 圆角
     */
    public static Bitmap roundCorners(Bitmap bitmap, int cornerRadius) {
        // Builds an ARGB_8888 copy whose corners are transparent. On failure the input itself is
        // returned, and the input is never recycled.
        Bitmap rtnBitmap = null;
        try {
            rtnBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(rtnBitmap);

            final int color = 0xff000000;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));

            paint.setAntiAlias(true);
            // Clearing to fully transparent keeps alpha 0 outside the rounded rectangle.
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
            // SRC_IN keeps source pixels only where the opaque rounded rectangle was drawn.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()), rect, paint);
        } catch (Throwable t) {
            t.printStackTrace();

            rtnBitmap = bitmap;
        }

        return rtnBitmap;
    }

    /**
     * Stretches to exactly toWidth by toHeight without keeping the aspect ratio; a 0 keeps that
     * dimension. When the size already matches and the input may be recycled, the input itself is
     * returned. On failure the result is null, and with shouldRecycle the input is still recycled.
     */
    public static synchronized Bitmap scaleExact(Bitmap bitmap, int toWidth, int toHeight, boolean shouldRecycle) {
        Bitmap localBitmap = null;
        if (!BitmapUtils2.isBitmapRecycled(bitmap)) {
            Bitmap newBitmap = null;
            try {
                int oldWidth = bitmap.getWidth();
                int oldHeight = bitmap.getHeight();
                // True only when no resize is needed and the caller gives up the input; with
                // shouldRecycle false, a same-size copy is still made.
                boolean shouldRecycleOriginal = (oldWidth == toWidth) && (oldHeight == toHeight) && shouldRecycle;
                if (!shouldRecycleOriginal) {
                    if (toWidth == 0) {
                        toWidth = oldWidth;
                    }
                    if (toHeight == 0) {
                        toHeight = oldHeight;
                    }
                    newBitmap = Bitmap.createBitmap(toWidth, toHeight, bitmap.getConfig());
                    Canvas canvas = new Canvas(newBitmap);
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, newBitmap.getWidth(), newBitmap.getHeight()), null);
                    localBitmap = newBitmap;
                } else {
                    return bitmap;
                }
            } catch (Throwable localOutOfMemoryError) {
                localOutOfMemoryError.printStackTrace();
                BitmapUtils2.recycleBitmap(newBitmap);
            }
        } else {
            return null;
        }
        if (shouldRecycle && (localBitmap == null || localBitmap.hashCode() != bitmap.hashCode())) {
            BitmapUtils2.recycleBitmap(bitmap);
        }
        return localBitmap;
    }

    /**
     * Returns the vibrant swatch colour, falling back to the dark vibrant one, and -1 when neither
     * exists. A vibrant swatch that is exactly opaque white, also -1 as an ARGB int, counts as
     * missing.
     */
    public static int drawableDominantColor(Drawable drawable) {
        Bitmap bitmap = drawableToBitmap(drawable);
        int[] colors = extractColors(bitmap);
        BitmapUtils2.recycleBitmap(bitmap);
        return colors[0] == -1 ? colors[1] : colors[0];
    }

    /**
     * Keeps the aspect ratio, truncating the width: 1080x1920 scaled to 960 gives 1080/1920*960 =
     * 540. With shouldRecycle, the input is returned as is when the height already matches;
     * otherwise it is recycled afterward, even when creation failed and null is returned.
     */
    public static synchronized Bitmap scaleToHeight(Bitmap bitmap, int toHeight, boolean shouldRecycle) {
        Bitmap localBitmap = null;
        if (!BitmapUtils2.isBitmapRecycled(bitmap)) {
            try {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                if (toHeight == 0) {
                    toHeight = height;
                }
                if (height != toHeight || !shouldRecycle) {
                    localBitmap = Bitmap.createBitmap((int) ((float) width / height * toHeight), toHeight, bitmap.getConfig());
                    Canvas canvas = new Canvas(localBitmap);
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, localBitmap.getWidth(), localBitmap.getHeight()), null);
                } else {
                    return bitmap;
                }
            } catch (Throwable localOutOfMemoryError) {
                localOutOfMemoryError.printStackTrace();
                BitmapUtils2.recycleBitmap(localBitmap);
            }
        } else {
            return null;
        }
        if (shouldRecycle) {
            BitmapUtils2.recycleBitmap(bitmap);
        }
        return localBitmap;
    }

    /**
     * Mean luma over all pixels, 0 to 255, or -1 for a null or recycled bitmap; count ends as
     * width*height.
     */
    public static int averageGray(Bitmap bitmap) {
        int res = -1;
        if (bitmap != null && !bitmap.isRecycled()) {
            long graySum = 0;

            int count = 0;
            int bmpW = bitmap.getWidth();
            int bmpH = bitmap.getHeight();
            for (int ww = 0; ww < bmpW; ww++) {
                for (int hh = 0; hh < bmpH; hh++) {
                    ++count;
                    int pixel = bitmap.getPixel(ww, hh);
                    // Each OR mask sets every bit outside one channel, so the shift and 0xff
                    // isolate red, green and blue. Each sum is truncated to a long, dropping the
                    // fraction per pixel.
                    graySum = (long) (graySum + (((pixel | 0xff00ffff) >> 16) & 0xff) * 0.299
                            + (((pixel | 0xffff00ff) >> 8) & 0xff) * 0.587
                            + ((pixel | 0xffffff00) & 0xff) * 0.114);
                }
            }
            res = (int) (graySum / count);
        }
        return res;
    }

    /**
     * The first pass reads only the dimensions. inSampleSize is outWidth/width, at least 1, and
     * the decoder rounds it down to a power of two: 4000 wide with width 1080 gives 3, so the
     * image decodes at 1/2, 2000 wide. RGB_565 drops alpha. A width of 0 throws, which is caught,
     * and null is returned.
     */
    public static synchronized Bitmap decodeSampledFile(String bitmapFile, int width) {
        Bitmap localBitmap = null;
        try {
            BitmapFactory.Options localOptions = new BitmapFactory.Options();
            localOptions.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this decode returns null and only fills outWidth and
            // outHeight.
            localBitmap = BitmapFactory.decodeFile(bitmapFile, localOptions);
            localOptions.inSampleSize = ((localOptions.outWidth / width == 0) ? 1 : localOptions.outWidth / width);
            localOptions.inJustDecodeBounds = false;
            localOptions.inPurgeable = true;
            localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile, localOptions);
            return bitmap;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            BitmapUtils2.recycleBitmap(localBitmap);
        }
        return null;
    }

    /**
     * Destroys the old cache first so the capture reflects the current drawing. The returned
     * bitmap belongs to the view's cache and may be null; the next destroyDrawingCache, including
     * the next call here, releases it.
     */
    public static synchronized Bitmap captureView(View view) {
        view.destroyDrawingCache();
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Draws the whole view on the background colour bgColorHex (for example "#ffffff") into a new
     * bitmap. A ScrollView gives its whole content, not only the part on screen.
     */
    public static Bitmap captureView(View view, String bgColorHex) {
        View content = view instanceof ScrollView && ((ScrollView) view).getChildCount() > 0
                ? ((ScrollView) view).getChildAt(0) : view;
        // Uses the laid-out size, at least 1x1, so a view not yet measured yields a 1x1 bitmap
        // rather than an exception. Color.parseColor throws on a malformed colour string.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(content.getWidth(), 1),
                Math.max(content.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor(bgColorHex));
        content.draw(canvas);
        return bitmap;
    }

    /**
     * Saves the bitmap to the gallery through MediaStore, titled name (API 30 and later), and
     * tells the user the outcome.
     */
    public static void saveBitmapToGallery(Activity activity, Bitmap bitmap, String name) {
        // insertImage returns the new row's URI string or null, and a recycled bitmap skips the
        // insert; both null cases show the failure message.
        String uri = BitmapUtils2.isBitmapRecycled(bitmap) ? null
                : MediaStoreHelper.insertImage(activity.getContentResolver(), bitmap, name);
        ToastHelper.getInstance(activity).showShort(uri != null ? "图片已保存到相册" : "图片保存失败");
    }

    /**
     * Saves the bitmap as name.jpg in the public Pictures folder, has the media scanner add it to
     * the gallery (before API 30) and tells the user the outcome.
     */
    public static void saveBitmap(Activity activity, Bitmap bitmap, String name) {
        // saveBitmap deletes any existing file with this name first, so an earlier picture of the
        // same name is replaced.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name + ".jpg");
        boolean saved = saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, file.getPath());
        if (saved) {
            MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        }
        ToastHelper.getInstance(activity).showShort(saved ? "图片已保存到相册" : "图片保存失败");
    }

    /**
     * 去除图片上的黑边
     *
     * @param bitmapImage 原始图片
     * @param recycle     是否可以清除
     * @return 处理后的图片
     */
    public static Bitmap cropDarkBorder(Bitmap bitmapImage, boolean recycle) {
        // Crops equal bands from the top and bottom, keeping the full width. The band is the row
        // of the first pixel brighter than near-black, if that row lies in the upper half. With
        // height 1000 and a first bright row of 100, rows 100 to 899 are kept. A first bright row
        // of 300 would leave 400 rows, not more than half the height, so no crop happens.
        if (bitmapImage != null && !bitmapImage.isRecycled()) {
            int width = bitmapImage.getWidth();
            int height = bitmapImage.getHeight();
            int color = Color.rgb(10, 10, 10);// 要切掉的背景色
            int size = width * height;
            int[] pixels = new int[size];
            bitmapImage.getPixels(pixels, 0, width, 0, 0, width, height);
            int istart = 0, jstart = -1;
            int imgW = -1, imgH = -1;
            int pixel;
            for (pixel = 0; pixel < size; pixel++) {
                // Signed ARGB comparison; for opaque pixels a packed RGB above 0x0A0A0A counts as
                // bright.
                if (pixels[pixel] > color) {
                    int tempY = pixel / width;
                    if (tempY < height / 2) {
                        jstart = tempY;
                        imgH = height - jstart * 2;
                        break;
                    }
                }
            }
            if (imgW == -1)
                imgW = width;
            Bitmap rtnImage = bitmapImage;
            if (imgW != -1 && imgH != -1 && istart != -1 && jstart != -1
                    && imgH > height / 2) {
                Bitmap cropBitmap;
                try {
                    cropBitmap = Bitmap.createBitmap(bitmapImage, istart, jstart, imgW, imgH);
                } catch (Throwable t) {
                    cropBitmap = bitmapImage;
                    t.printStackTrace();
                }
                rtnImage = cropBitmap;
            }
            // The input is recycled only when a distinct cropped bitmap was made.
            if (recycle && rtnImage.hashCode() != bitmapImage.hashCode()) {
                BitmapUtils2.recycleBitmap(bitmapImage);
            }
            return rtnImage;
        }
        return bitmapImage;
    }

    /**
     * Drawable --> Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Renders at the drawable's intrinsic size, using ARGB_8888 unless the drawable reports
        // itself opaque. A drawable without an intrinsic size reports -1, creation throws, and
        // null is returned.
        Bitmap bitmap = null;
        try {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);

        } catch (Throwable t) {
            t.printStackTrace();
            BitmapUtils2.recycleBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * 提取显著颜色
     */
    public static int[] extractColors(Bitmap bitmap) {
        // Returns {vibrant, dark vibrant} RGB values; each stays -1 when its swatch is absent, for
        // an unusable bitmap, or on any failure.
        int[] rtnColors = new int[] { -1, -1 };
        try {
            if (!BitmapUtils2.isBitmapRecycled(bitmap)) {
                Palette p = Palette.from(bitmap).generate();
                Palette.Swatch vibrant = p.getVibrantSwatch();
                Palette.Swatch dark_vibrant = p.getDarkVibrantSwatch();
                int prominent = vibrant == null ? -1
                        : vibrant.getRgb();
                int dark_prominent = dark_vibrant == null ? -1
                        : dark_vibrant.getRgb();

                rtnColors = new int[]{prominent, dark_prominent};
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return rtnColors;
    }
}
