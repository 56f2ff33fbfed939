package app.diary.ui.photoview;

import android.widget.ImageView;

/**
 * Hears a tap on the photo shown by a PhotoView.
 */
public interface PhotoTapListener {
    /**
     * x and y are the tap position across the photo, from 0 (left/top) to 1 (right/bottom).
     */
    void onPhotoTap(ImageView view, float x, float y);
}
