/*
 * Shows either a web page or an HTML string. Callers build the launch intent with getStartIntent,
 * which packs both values as string extras. initData reads them back and hands one to the web
 * view, preferring the HTML over the address. Tapping the close image finishes the activity.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.widget.ZoomableWebView;

public class MWebViewActivity extends BaseActivity {

    /**
     * Extra keys shared by getStartIntent and initData; if the key changes on only one side, the
     * value is silently lost.
     */
    public static final String WEB_URL = "web_url";
    public static final String WEB_CONTENT = "web_content";

    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.web_view)
    public ZoomableWebView webView;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;

    /**
     * Either argument may be null; null or empty content loads the address instead, and with
     * neither the page stays unloaded.
     */
    public static Intent getStartIntent(Context context, String webUrl, String webContent) {
        Intent intent = new Intent(context, MWebViewActivity.class);
        Bundle bundle = new Bundle();
        // Both values are stored even when null, so the reader always sees the key and relies on
        // the empty check in initData.
        bundle.putString(WEB_URL, webUrl);
        bundle.putString(WEB_CONTENT, webContent);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // Null or empty HTML loads the address; with neither the web view stays as the layout
        // created it.
        String webContent = getIntent().getStringExtra(WEB_CONTENT);
        String webUrl = getIntent().getStringExtra(WEB_URL);
        // Content wins when both values are given: an address together with "<p>hi</p>" renders
        // the snippet and never loads the address.
        if (!TextUtils.isEmpty(webContent)) {
            webView.loadHtml(webContent, true);
        } else if (!TextUtils.isEmpty(webUrl)) {
            webView.loadUrl(webUrl);
        }
    }

    @OnClick(R.id.iv_close)
    public void onClick(View v) {
        // Only the close id is handled; any other view id routed here does nothing.
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
        }
    }
}
