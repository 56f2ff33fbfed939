package app.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class ImageCache {

    /**
     * Drops the decoded images held in memory; call it on the main thread.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
