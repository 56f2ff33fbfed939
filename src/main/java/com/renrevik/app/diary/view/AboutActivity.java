/*
 * Shows the about screen. onCreate sets the layout and status-bar color, and initData copies the
 * privacy and service text from the application's shared config and shows a version label. onClick
 * routes taps by view id: the privacy and service entries open MWebViewActivity with that text,
 * the star button opens the app store and the close icon finishes the screen. The BindView fields
 * are assigned by AboutActivity_ViewBinding, which also forwards the four clickable ids to
 * onClick.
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
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AppConfigBean;

import app.dialog.statusbar.StatusBarUtils;
import app.util.CommonUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.iv_logo)
    public AppCompatImageView ivLogo;
    @BindView(R.id.tv_about)
    public AppCompatTextView tvAbout;
    @BindView(R.id.iv_save)
    public AppCompatImageView ivSave;
    @BindView(R.id.btn_star)
    public RelativeLayout btnStar;
    @BindView(R.id.tv_privacy)
    public AppCompatTextView tvPrivacy;
    @BindView(R.id.tv_service)
    public AppCompatTextView tvService;
    @BindView(R.id.tv_code)
    public AppCompatTextView tvCode;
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
    public AppConfigBean appConfig;
    /**
     * Read only by onClick; stays null until initData runs.
     */
    public String privacyContent;
    public String serviceContent;

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        return intent;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_view);
        StatusBarUtils.setStatusBarColor(this,R.color.color_window_bg_f2f2f2);
    }

    @Override
    public void initData() {
        // The two strings are copied into fields here and not refreshed afterwards. A tap that
        // arrives before initData finds them null, and the TextUtils.isEmpty checks in onClick
        // then skip the launch.
        appConfig = DiaryApplication.getInstance().getAppConfig();
        privacyContent = appConfig.privacyContent;
        serviceContent = appConfig.serviceContent;
        // The version is a fixed literal here, not read from package info, so it changes only when
        // this line is edited.
        tvCode.setText("v1.7.7");
    }

    @Override
    public void initViews() {

    }

    /**
     * Only these four ids reach this handler; ivWrite, ivShare, ivSave and the other bound views
     * get no click routing from it.
     */
    @OnClick({R.id.iv_close, R.id.btn_star, R.id.tv_privacy, R.id.tv_service})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_privacy:
                // Nothing happens on an empty or null privacy text. The web view gets an empty
                // first argument and the text as its second.
                if(!TextUtils.isEmpty(privacyContent)){
                    startActivity(MWebViewActivity.getStartIntent(AboutActivity.this, "", privacyContent));
                }
                break;
            case R.id.tv_service:
                if(!TextUtils.isEmpty(serviceContent)){
                    startActivity(MWebViewActivity.getStartIntent(AboutActivity.this, "", serviceContent));
                }
                break;
            case R.id.btn_star:
                // The store launch is handed to CommonUtils; no result is checked here.
                CommonUtils.openAppStore(AboutActivity.this);
                break;
        }
    }
}
