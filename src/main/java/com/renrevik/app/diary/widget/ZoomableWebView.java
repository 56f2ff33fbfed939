package com.renrevik.app.diary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView that shows an HTML text, optionally with pinch zoom.
 */
public class ZoomableWebView extends WebView {

    public ZoomableWebView(Context context) {
        super(context);
    }

    public ZoomableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Loads the HTML text itself (not a url), UTF-8; zoomable turns pinch zoom on or off.
     */
    public void loadHtml(String html, boolean zoomable) {
        WebSettings settings = getSettings();
        settings.setSupportZoom(zoomable);
        settings.setBuiltInZoomControls(zoomable);
        settings.setDisplayZoomControls(false);
        loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }
}
