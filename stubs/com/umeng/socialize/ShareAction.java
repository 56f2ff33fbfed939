// Stand-in for UMeng's share SDK (not the real library). No app is opened: share() reports
// onStart, then onResult (success) on the main thread, and keeps what was shared in a list that
// tests read with shared().
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {
    /** One finished share: the platform and the pictures sent to it. */
    public static final class Shared {
        public final SHARE_MEDIA platform;
        public final List<Bitmap> bitmaps;

        Shared(SHARE_MEDIA platform, List<Bitmap> bitmaps) {
            this.platform = platform;
            this.bitmaps = Collections.unmodifiableList(bitmaps);
        }
    }

    private static final List<Shared> SHARED = new ArrayList<>();

    private SHARE_MEDIA platform;
    private final List<UMImage> medias = new ArrayList<>();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedias(UMImage... images) {
        if (images != null) {
            Collections.addAll(medias, images);
        }
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (UMImage image : medias) {
            if (image != null) {
                bitmaps.add(image.getBitmap());
            }
        }
        synchronized (SHARED) {
            SHARED.add(new Shared(platform, bitmaps));
        }
        UMShareListener l = listener;
        if (l == null) {
            return;
        }
        l.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> l.onResult(platform));
    }

    /** Test hook: everything shared so far, oldest first. */
    public static List<Shared> shared() {
        synchronized (SHARED) {
            return new ArrayList<>(SHARED);
        }
    }

    /** Test hook: forgets the shares recorded so far. */
    public static void clearShared() {
        synchronized (SHARED) {
            SHARED.clear();
        }
    }
}
