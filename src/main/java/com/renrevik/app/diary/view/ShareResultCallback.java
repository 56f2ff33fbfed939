/*
 * Turns the share dialog's day/night choice into a bitmap of the article's scroll view and
 * delivers it, with the target position shareTo, to dealWithBitmapReady. Neither-chosen and
 * day-only captures are wrapped into a poster by ShareHelper and come back through
 * ShareFallbackCallback or ShareBitmapCallback. Captures with both chosen, or night only, are
 * delivered at once.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;
import android.view.View;

import com.renrevik.app.diary.R;

import app.callback2.ShareHelper;
import app.callback2.StateCallback;
import app.util.AppPrefs;
import app.util.BitmapUtils;

public class ShareResultCallback implements StateCallback {
    public final ShowArticleActivity activity;

    public ShareResultCallback(ShowArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean day, boolean night, int shareTo) {
        // This is stored before any capture runs. ShowArticleActivity reads this key to block
        // non-VIP shares for 24 hours, so the time counts even if a later step fails.
        AppPrefs.saveLong(activity, "prefs_last_share_time", System.currentTimeMillis());
        boolean specialPoster = day && night;
        if (!day && !night) {
            // 都没选
            Bitmap bitmap = BitmapUtils.captureView(activity.scrollView, "#f2f2f2");
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.createPoster(activity, bitmap,
                    activity.getResources().getColor(R.color.color_window_bg_f2f2f2),
                    new ShareFallbackCallback(this, shareTo)
            );
        } else if (specialPoster) {
            // 都有
            activity.rlHead.setVisibility(View.GONE);
            // The header was hidden just above so it is left out of the capture. It is shown again
            // right after, so the screen ends up unchanged.
            Bitmap scrollViewBitmap = BitmapUtils.captureView(activity.scrollView, "#f2f2f2");
            activity.rlHead.setVisibility(View.VISIBLE);
            activity.dealWithBitmapReady(scrollViewBitmap, shareTo);
        } else {
            // 选一个
            if (day) {
                // In this branch exactly one flag is true, so only one of the two blocks below
                // runs.
                activity.rlHead.setVisibility(View.GONE);
                Bitmap dayBitmap = BitmapUtils.captureView(activity.scrollView, "#f2f2f2");
                activity.rlHead.setVisibility(View.VISIBLE);
                ShareHelper shareHelper = new ShareHelper();
                shareHelper.createPoster(activity,
                        dayBitmap,
                        activity.getResources().getColor(R.color.color_window_bg_f2f2f2),
                        new ShareBitmapCallback(this, shareTo)
                );
            }

            if (night) {
                // Unlike the day capture, this one keeps the header visible.
                Bitmap nightBitmap = BitmapUtils.captureView(activity.scrollView, "#f2f2f2");
                activity.dealWithBitmapReady(nightBitmap, shareTo);
            }
        }
    }
}
