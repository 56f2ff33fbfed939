// Stand-in for the lzy image picker's ImageItem (not the real library): one picture picked by
// ImageGridActivity, known by its file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Absolute path of the picture file. */
    public String path;
}
