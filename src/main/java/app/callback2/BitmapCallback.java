package app.callback2;

import android.graphics.Bitmap;

/**
 * Receives a finished bitmap. createPoster calls it only once the poster is built.
 */
public interface BitmapCallback {
	/**
	 * 回调
	 *
	 * @param bitmap 回调图片
	 */
	void onBitmapReady(Bitmap bitmap);
}
