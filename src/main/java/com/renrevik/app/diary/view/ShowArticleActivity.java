/*
 * Shows a saved diary article read-only in a rich editor, along with its date, weekday, weather
 * and paper background. It offers share, edit, close and publish buttons. Share is gated: a
 * non-VIP user who shared within the last 24 hours gets an upgrade dialog; otherwise the share
 * dialog hands the choice to ShareResultCallback, whose captures all end in dealWithBitmapReady.
 * Publish goes through ShowArticlePresenter, which reports back through publishArticle or
 * publishArticleFail. The article comes from the extra written by getStartIntent and read in
 * initViews.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.PublishBean;
import com.renrevik.app.diary.widget.richeditor.RichEditor;
import com.umeng.socialize.UMShareAPI;

import app.callback.PublishArticleCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.PairCallback;
import app.callback2.ShareHelper;
import app.diary.presenter.ShowArticlePresenter;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.TimeUtils;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.banner.BannerItem;
import app.dialog.statusbar.StatusBarUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the publish model callback so the presenter can report the outcome of
 * requestPublishArticle back to this screen.
 */
public class ShowArticleActivity extends BaseActivity<ShowArticlePresenter> implements PublishArticleCallback.PublishArticleModelCallback {

    /**
     * These view fields are filled by ShowArticleActivity_ViewBinding, which writes them directly
     * and sets them back to null in unbind.
     */
    @BindView(R.id.re_text)
    public RichEditor webView;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.iv_post)
    public AppCompatImageView ivPost;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;
    /**
     * This scroll view is what ShareResultCallback captures into every share bitmap.
     */
    @BindView(R.id.sv_container)
    public ScrollView scrollView;
    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.tv_day)
    public AppCompatTextView tvDay;
    @BindView(R.id.tv_month)
    public AppCompatTextView tvMonth;
    @BindView(R.id.tv_year)
    public AppCompatTextView tvYear;
    @BindView(R.id.v_bottom)
    public View vBottom;
    @BindView(R.id.iv_weather)
    public AppCompatImageView ivWeather;
    /**
     * ShareResultCallback hides this header around day and both-chosen captures so it is left out
     * of the image.
     */
    @BindView(R.id.rl_head)
    public RelativeLayout rlHead;
    @BindView(R.id.iv_paper_bg)
    public AppCompatImageView ivPaperBg;
    /**
     * The same key is used by getStartIntent to write the article and by initViews to read it.
     */
    public static final String ARTICLE_INFO = "article_info";
    /**
     * This is null when the extra is missing. The write, post and image-click paths all check it
     * before use.
     */
    public ArticleBean article;
    public ShowArticlePresenter articlePresenter;

    /**
     * Wraps the value in a Bundle under ARTICLE_INFO. initViews casts it to ArticleBean, so
     * callers must pass an ArticleBean or that cast throws.
     */
    public static Intent getStartIntent(Context context, Serializable serializable) {
        Intent intent = new Intent(context, ShowArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARTICLE_INFO, serializable);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_article);
        // The status bar is made transparent over tvTop, then tvTop is sized to the status bar's
        // height so the layout below starts under the bar. For example, a 24 px bar gives tvTop a
        // height of 24 and a top padding of 24.
        StatusBarUtils.setTransparent(this, tvTop);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast requires tvTop's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
        layoutParams.height = statusBarHeight;
        tvTop.setPadding(0, statusBarHeight, 0, 0);
        tvTop.setLayoutParams(layoutParams);
    }

    @OnClick({R.id.iv_share, R.id.iv_write, R.id.iv_close, R.id.iv_post})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_share:
                boolean isVip = DiaryApplication.getInstance().isVIP();
                // The default of 0 means there was no earlier share. Then now minus 0 is far above
                // the limit, so the first share is never blocked.
                long lastShareTime = AppPrefs.getLong(ShowArticleActivity.this, "prefs_last_share_time", 0L);
                // 24h
                boolean isWithin24Hours = System.currentTimeMillis() - lastShareTime < 86400000L;
                // Only non-VIP users inside the window are stopped. VIP users always reach the
                // share dialog.
                if (!isVip && isWithin24Hours) {
                    new DialogFactory(ShowArticleActivity.this).
                            showTitleContentDialog(getString(R.string.txt_vip_title_share),
                                    getString(R.string.txt_vip_tips),
                                    new ConfirmCancelListener() {
                                        @Override
                                        public void onConfirm(View v) {
                                            context.startActivity(VIPCenterActivity.getStartIntent(context));
                                        }

                                        @Override
                                        public void onCancel(View v) {
                                        }
                                    });
                    // The return skips the share dialog, so a blocked user only sees the upgrade
                    // prompt.
                    return;
                }
                // The true flag and the callback go to the dialog. ShareResultCallback then
                // records the new share time and starts the capture.
                new DialogFactory(ShowArticleActivity.this).
                        showShareDialog(true, new ShareResultCallback(ShowArticleActivity.this));
                break;
            case R.id.iv_write:
                if (article != null) {
                    startActivity(WritingActivity.getStartIntent(this, article));
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_post:
                // The dialog returns two strings. They become the first and last arguments of the
                // publish request, with the article id between them.
                new DialogFactory(ShowArticleActivity.this).showEnterMainStrDialog(new PairCallback() {
                    @Override
                    public void onPairResult(String first, String second) {
                        if (article != null) {
                            // The progress dialog opened here is closed by publishArticle or
                            // publishArticleFail once the presenter answers.
                            showProgressDialog();
                            articlePresenter.requestPublishArticle(ShowArticleActivity.this, first, article.id, second);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Sets every direct child of the scroll view to a transparent background. dealWithBitmapReady
     * calls this before each save or share.
     */
    public void refreshScrollviewBg() {
        // 隐藏background
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    /**
     * Every capture path ends here, on the main thread. Position 3 opens a permission explanation
     * dialog whose confirm starts the save flow. Any other position hands the bitmap and position
     * to ShareHelper.shareImage.
     */
    public void dealWithBitmapReady(final Bitmap bitmap, final int position) {
        refreshScrollviewBg();
        if (position == 3) {
            new DialogFactory(ShowArticleActivity.this).showTitleContentDialog(
                    "存储图片需要读写权限",
                    "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！",
                    new SaveImageClickListener(ShowArticleActivity.this, bitmap));
        } else {
            new ShareHelper(ShowArticleActivity.this).shareImage(bitmap, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the base class handles the result, it is also forwarded to UMShareAPI.
        UMShareAPI.get(ShowArticleActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initViews() {
        // This is null if the extra is missing. It throws ClassCastException if the stored value
        // is not an ArticleBean.
        article = (ArticleBean) getIntent().getSerializableExtra(ARTICLE_INFO);
        articlePresenter = new ShowArticlePresenter();
        // The presenter is attached to this activity so its results arrive in publishArticle and
        // publishArticleFail.
        articlePresenter.attachView(this);
        if (article != null) {
            webView.setHtml(article.article_content);
            // Input is turned off so the article can be read but not edited.
            webView.setInputEnabled(false);
            // The diary time is parsed as a number and throws NumberFormatException if it is not
            // numeric. The same value feeds the day, month, year and weekday texts.
            long time = Long.valueOf(article.getDiary_time());
            String day = TimeUtils.formatDay(time);
            String month = CommonUtils.getMonthChinese(TimeUtils.monthOf(time));
            tvMonth.setText("/ " + month);
            tvDay.setText(day);
            // The weather code is parsed as an integer, here and for the icon on the next line.
            tvYear.setText(TimeUtils.getYear(time) + "   " + TimeUtils.getChineseWeekday(time) + "  " + CommonUtils.getWeatherText(Integer.valueOf(article.getWeather_code())));
            ivWeather.setImageResource(CommonUtils.getTinyWeatherIcon(Integer.valueOf(article.getWeather_code())));
            // The background image is loaded only when a URL is present. Otherwise ivPaperBg keeps
            // its layout default.
            if (!TextUtils.isEmpty(article.article_bg)) {
                Glide.with(this).load(article.article_bg).into(ivPaperBg);
            }
            // Articles whose id equals "118" hide the write and publish buttons. All others show
            // them.
            ivWrite.setVisibility("118".equals(article.id) ? View.GONE : View.VISIBLE);
            ivPost.setVisibility("118".equals(article.id) ? View.GONE : View.VISIBLE);
            webView.setImageClickListener(new RichEditor.ImageClickListener() {
                @Override
                public void onImageClick(String url) {
                    // The article's picture URLs are stored as one comma-separated string.
                    String image_url = article.article_pic_url;
                    if (!TextUtils.isEmpty(image_url)) {
                        // 拆分URL
                        List<String> urlList = Arrays.asList(image_url.split(","));
                        // Matching is by exact string. A clicked URL not in the list gives -1,
                        // which is passed to ImageDetailActivity unchanged.
                        int position = urlList.indexOf(url);
                        startActivity(
                                ImageDetailActivity.getStartIntent(ShowArticleActivity.this, (Serializable) getImageList(urlList), position)
                        );
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // Makes the editor draw no background of its own.
        webView.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Builds one BannerItem per URL, with the URL stored as its title and the order kept. An empty
     * list gives an empty result.
     */
    public List<BannerItem> getImageList(List<String> urlList) {
        List<BannerItem> imageItems = new ArrayList<>();
        if (urlList.size() > 0) {
            imageItems.clear();
            for (int i = 0; i < urlList.size(); i++) {
                BannerItem item = new BannerItem();
                item.setTitle(urlList.get(i));
                imageItems.add(item);
            }
        }
        return imageItems;
    }

    @Override
    public void publishArticle(PublishBean baseModel) {
        // If the activity is already finishing, the dialog and toast work is skipped. The same
        // holds in publishArticleFail.
        if (isFinishing()) return;
        dismissProgressDialog();
        // The message shown is the info text from the server response.
        ToastHelper.getInstance(ShowArticleActivity.this).showShort(baseModel.info);
    }

    @Override
    public void publishArticleFail(boolean isNetError, String errorMsg) {
        if (isFinishing()) return;
        dismissProgressDialog();
        ToastHelper.getInstance(ShowArticleActivity.this).showShort(errorMsg);
    }
}
