/*
 * Receives the share dialog's result, records the share time that the activity's 24-hour check
 * reads, and captures the article scroll view on a white background. Public shares go through
 * ShareHelper.createPoster and come back via ScreenshotListener. Private ones go straight to
 * dealWithBitmapReady, with the share channel passed on in both cases.
 */
package com.renrevik.app.diary.view;

import android.graphics.Bitmap;

import com.renrevik.app.diary.R;

import app.callback2.ShareHelper;
import app.callback2.StateCallback;
import app.util.AppPrefs;
import app.util.BitmapUtils;

public class ShareResultListener implements StateCallback {

    final ShowPublishArticleActivity activity;

    public ShareResultListener(ShowPublishArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean hasDiary, boolean isPrivate, int shareChannel) {
        AppPrefs.saveLong(activity, "prefs_last_share_time", System.currentTimeMillis());
        if (!isPrivate) {
            Bitmap screenshot = BitmapUtils.captureView(activity.rlArticle, "#ffffff");
            ShareHelper shareHelper = new ShareHelper();
            shareHelper.createPoster(activity, screenshot, activity.getResources().getColor(R.color.color_window_bg_f2f2f2), new ScreenshotListener(this, shareChannel));
        } else {
            Bitmap screenshot = BitmapUtils.captureView(activity.rlArticle, "#ffffff");
            activity.dealWithBitmapReady(screenshot, shareChannel);
        }
    }

}
