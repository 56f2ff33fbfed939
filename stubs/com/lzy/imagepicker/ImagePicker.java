// Stand-in for the lzy image picker's ImagePicker settings object (not the real library). It only
// keeps the three switches the callers set before
// opening ImageGridActivity (most likely multi-select, crop, camera tile); the stand-in picker
// always returns one picture, never crops and shows no camera tile.
package com.lzy.imagepicker;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private boolean multiMode = true;
    private boolean crop = true;
    private boolean showCamera = true;

    private ImagePicker() {
    }

    /** The shared instance. */
    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }
}
