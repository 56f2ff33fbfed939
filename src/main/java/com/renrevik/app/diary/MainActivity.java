/*
 * Runs the diary home screen. It shows today's date, requests the user's index data through
 * MainPresenter, and fills the counters, the diary banner and the two featured post titles when
 * the callback arrives. Separately, it gets a location from LocationManager, asks the presenter
 * for weather at that position, and shows the result as a label and a background picture. The
 * presenter is created in initData and used from initViews and handleEvent, so initData must run
 * first. Taps open other screens, most of them with the tapped view's centre passed along as
 * circular-reveal coordinates.
 */
package com.renrevik.app.diary;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.CalendarView;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.UserIndexBean;
import com.renrevik.app.diary.bean.WeatherBean;
import com.renrevik.app.diary.view.ApprovalPublishArticleActivity;
import com.renrevik.app.diary.view.CalendarActivity;
import com.renrevik.app.diary.view.DiaryActivity;
import com.renrevik.app.diary.view.LockScreenActivity;
import com.renrevik.app.diary.view.MessageActivity;
import com.renrevik.app.diary.view.MineActivity;
import com.renrevik.app.diary.view.SearchActivity;
import com.renrevik.app.diary.view.ShowArticleActivity;
import com.renrevik.app.diary.view.ShowPublishArticleActivity;
import com.renrevik.app.diary.view.TimeLineActivity;
import com.renrevik.app.diary.view.WritingActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.renrevik.app.diary.widget.CustomHorizontalScrollView;
import com.stx.xhb.xbanner.XBanner;

import app.callback.UserIndexCallback;
import app.dialog.AppUpdater;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.statusbar.StatusBarUtils;
import e.h.a.a.mvp.EventMessage;
import app.callback2.ConfirmCancelListener;
import app.diary.presenter.MainPresenter;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import app.constants.RequestCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */

public class MainActivity extends BaseActivity<MainPresenter> implements UserIndexCallback.UserIndexModelCallback{
    /**
     * Carousel backed by the articles list; item clicks use the banner position as an index into
     * that same list.
     */
    @BindView(R.id.xbanner)
    public XBanner xbanner;
    @BindView(R.id.tv_total)
    public AppCompatTextView tvTotal;
    @BindView(R.id.tv_year)
    public AppCompatTextView tvYear;
    @BindView(R.id.tv_mon)
    public AppCompatTextView tvMon;
    @BindView(R.id.tv_function_title)
    public AppCompatTextView tvFunctionTitle;
    @BindView(R.id.tv_love_show_title)
    public AppCompatTextView tvLoveShowTitle;
    @BindView(R.id.tv_post_title)
    public AppCompatTextView tvPostTitle;
    @BindView(R.id.tv_love_content)
    public AppCompatTextView tvLoveContent;
    @BindView(R.id.tv_user_post_title)
    public AppCompatTextView tvUserPostTitle;
    @BindView(R.id.tv_day)
    public AppCompatTextView tvDay;
    @BindView(R.id.tv_month)
    public AppCompatTextView tvMonth;
    @BindView(R.id.tv_day_year)
    public AppCompatTextView tvDayYear;
    @BindView(R.id.tv_my_writing)
    public AppCompatTextView tvMyWriting;
    /**
     * Its Y position is read into headOffset by the delayed header check in initData.
     */
    @BindView(R.id.cls_container)
    public CustomHorizontalScrollView cls_container;
    @BindView(R.id.v_line)
    public View vLine;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.ll_me)
    public LinearLayout llMe;
    @BindView(R.id.rl_search)
    public RelativeLayout rlSearch;
    /**
     * Its position in the window decides which of the two search entries is visible.
     */
    @BindView(R.id.rl_head_container)
    public LinearLayout rlHeadContainer;
    @BindView(R.id.ll_my_diary)
    public LinearLayout llMyDiary;
    @BindView(R.id.rl_i_complete)
    public RelativeLayout rlIComplete;
    @BindView(R.id.rl_the_calendar)
    public LinearLayout rlTheCalendar;
    @BindView(R.id.rl_message)
    public LinearLayout rlMessage;
    /**
     * Used both as the weather picture and as the view handed to the status-bar setup; the
     * code-800 picture set in initData is replaced when weather arrives.
     */
    @BindView(R.id.iv_weather)
    public CustomDraweeView ivWeather;
    @BindView(R.id.iv_address)
    public AppCompatImageView ivAddress;
    /**
     * Shows either a tap hint, when location was refused before, or the weather summary built in
     * onWeatherReady.
     */
    @BindView(R.id.tv_location_detail)
    public AppCompatTextView tvLocationDetail;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.ll_more)
    public RelativeLayout llMore;

    /**
     * Rebuilt on every successful index load: example-diary copies come first, then the server
     * list, and the result is handed to the banner.
     */
    private List<ArticleBean> articles = new ArrayList<>();
    /**
     * Last coordinates sent for weather, starting at 0.0; requestWeather compares against them to
     * drop repeated requests for the same position.
     */
    private double latitude, longitude;

    /**
     * Assigned only inside the granted-permission callback, so it stays null until location has
     * been attempted; onActivityResult and onDestroy check for that.
     */
    private LocationManager locationManager;

    /**
     * Provider picked on each locate attempt, with the network provider preferred over GPS.
     */
    private String provider;

    /**
     * Both hold the latest featured posts from index data and are null until the first successful
     * load; the title click handlers read their article ids.
     */
    private UserIndexBean.DataBean.Article article;
    private UserIndexBean.DataBean.LoveArticle loveArticle;
    /**
     * Set from the scroll container's Y position by the delayed runnable in initData.
     */
    private float headOffset;

    private MainPresenter mainPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtils.setTransparent(this, ivWeather);
    }

    @Override
    public boolean isEventBusEnabled() {
        // Opts the activity into event delivery so handleEvent receives the refresh events.
        return true;
    }

    @Override
    public void initViews() {
        // Current time is converted to seconds, the same unit the banner passes to TimeUtils for
        // diary_time.
        String day = TimeUtils.formatDay(System.currentTimeMillis() / 1000);
        // The CalendarView is built only to read the current year and month and is never added to
        // the layout.
        CalendarView calendarView = new CalendarView(this);
        String month = CommonUtils.getMonthChinese(String.valueOf(calendarView.getCurMonth()));
        tvDayYear.setText(String.valueOf(calendarView.getCurYear()));
        tvMonth.setText(month);
        tvDay.setText(day);

        // Dismissed in loadUserIndexData or loadUserIndexFail, unless the activity is already
        // finishing by then.
        showProgressDialog();

        // mainPresenter is only assigned in initData, so this call relies on initData having already
        // run.
        mainPresenter.requestUserIndex(this);

        // Confirming the rating prompt opens the store page; cancelling does nothing.
        if (isLaunchRating()) {
            DialogFactory dialogFactory = new DialogFactory(this);
            dialogFactory.showRatingTipDialog(getString(R.string.txt_give_five_star_rating), getString(R.string.txt_good_rating_tips), new ConfirmCancelListener() {
                @Override
                public void onConfirm(View view) {
                    CommonUtils.openAppStore(MainActivity.this);
                }

                @Override
                public void onCancel(View view) {

                }
            });
        }

        // The "deniedrights" flag is written when permission is refused; after that no location
        // request starts on its own, and the weather picture becomes a tap target that restarts
        // the locate flow.
        if (AppPrefs.getBoolean(this, "deniedrights", false)) {
            tvLocationDetail.setText("点击获取事实天气展示");
            ivWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    locateAndRequestWeather(MainActivity.this);
                }
            });
        }else {
            // 判断是否拥有定位的权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Without coarse location permission, an explanation dialog comes first, and the
                // locate flow starts only on confirm; cancelling leaves the initial weather
                // picture.
                DialogFactory dialogFactory = new DialogFactory(this);
                dialogFactory.showTitleContentDialog("页面获取天气需要定位功能", "    为获取更佳的使用体验，" +
                                "你可以选择打开GPS定位服务，并且在权限设置允许app获取定位权限！", new ConfirmCancelListener() {
                            @Override
                            public void onConfirm(View view) {
                                locateAndRequestWeather(MainActivity.this);
                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
            } else {
                // Permission is already held, so location is requested straight away.
                locateAndRequestWeather(this);
            }

        }

    }

    @Override
    public void initData() {
        // 已设置密码时先进入锁屏页
        if (AppPrefs.getBoolean(this, "pres_is_set_pwd", false)) {
            // The lock screen opens on top, but the rest of this method still runs, so the home
            // screen is prepared underneath.
            startActivity(LockScreenActivity.getStartIntent(this));
        }
        // Weather picture for code 800, scaled to screen width, shown until onWeatherReady loads
        // the icon for the reported code.
        ivWeather.loadResImage(CommonUtils.getWeatherIcon(800), CommonUtils.getScreenWidth(this));

        // Every requestUserIndex and requestWeather call in this activity goes through this
        // instance.
        mainPresenter = new MainPresenter();
        mainPresenter.attachView2(this);

        // Binds each banner item: the first split picture URL if any, HTML content, day plus a
        // newline plus the Chinese month, weekday, and a bookmark tint. diary_time must be a
        // numeric seconds string, since Long.valueOf throws otherwise, and article_color must be a
        // colour Color.parseColor accepts, or it throws IllegalArgumentException.
        xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Null models leave the item view exactly as inflated.
                if (model == null) {
                    return;
                }
                CustomDraweeView cdvDiaryImg = view.findViewById(R.id.iv_diary_img);
                ArticleBean articleBean = (ArticleBean) model;
                List<String> pictureList = CommonUtils.splitToList(articleBean.article_pic_url);
                if (pictureList.size() > 0) {
                    cdvDiaryImg.setImage(pictureList.get(0));
                }

                AppCompatTextView content = view.findViewById(R.id.tv_content);
                AppCompatTextView tvDate = view.findViewById(R.id.tv_date);
                AppCompatTextView tvDay = view.findViewById(R.id.tv_day);
                AppCompatImageView ivIcon = view.findViewById(R.id.iv_book_mark);
                content.setText(Html.fromHtml(articleBean.article_raw_content));
                tvDate.setText(TimeUtils.formatDay(Long.valueOf(articleBean.getDiary_time())) + "\n"
                        + CommonUtils.getMonthChinese(TimeUtils.monthOf(Long.valueOf(articleBean.getDiary_time()))));
                tvDay.setText(TimeUtils.getChineseWeekday(Long.valueOf(articleBean.getDiary_time())));
                ivIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(articleBean.article_color)));
            }
        });

        xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // position matches an index in articles because that list is what setBannerData
                // received.
                startActivity(ShowArticleActivity.getStartIntent(MainActivity.this, articles.get(position)));
            }
        });

        // Runs after 200 ms so layout has placed the header. A negative top in window coordinates
        // means the header is above the visible area, so the compact search entry shows; otherwise
        // the header's own search box shows.
        rlHeadContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                headOffset = cls_container.getY();
                int[] location = new int[2];
                rlHeadContainer.getLocationInWindow(location);
                if (location[1] < 0) {
                    llSearch.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                } else {
                    llSearch.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.VISIBLE);
                }
            }
        }, 200);

        // 检查版本更新
        checkForUpdate();
    }

    @OnClick({R.id.tv_post_title, R.id.tv_user_post_title, R.id.tv_love_show_title,
            R.id.ll_my_diary, R.id.rl_the_calendar,
            R.id.rl_time_line, R.id.rl_message, R.id.iv_write, R.id.ll_me,
            R.id.tv_love_content, R.id.ll_search, R.id.rl_search, R.id.ll_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_write:
                // 写日记
                startActivity(WritingActivity.getStartIntent(this, null));
                break;

            case R.id.ll_me:
                startActivityWithReveal(view, new Intent(this, MineActivity.class));
                break;

            // Both search views lead to the same screen; whichever one the header check left
            // visible is the one tapped.
            case R.id.ll_search:
            case R.id.rl_search:
                startActivityWithReveal(view, new Intent(this, SearchActivity.class));
                break;

            case R.id.ll_my_diary:

                startActivityWithReveal(view, new Intent(this, DiaryActivity.class));

                break;

            case R.id.ll_more:
                // 更多帖子 - 审核
                startActivity(ApprovalPublishArticleActivity.getStartIntent(this));
                break;

            case R.id.rl_time_line:
                startActivityWithReveal(view, new Intent(this, TimeLineActivity.class));
                break;

            case R.id.rl_the_calendar:
                startActivityWithReveal(view, new Intent(this, CalendarActivity.class));
                break;

            case R.id.rl_message:
                startActivityWithReveal(view, new Intent(this, MessageActivity.class));
                break;

            case R.id.tv_post_title:
                // 点击话题标题
                if (article != null && !TextUtils.isEmpty(article.article_id)) {
                    startActivity(ShowPublishArticleActivity.getStartIntent(this, article.article_id));
                }
                break;

            case R.id.tv_user_post_title:
                // Informational only: the cancel label is empty and both callbacks do nothing.
                DialogFactory dialogFactory = new DialogFactory(this);
                dialogFactory.showRatingTipWithButtons(getString(R.string.txt_good_article),
                        getString(R.string.txt_good_article_tips),
                        "",
                        getString(R.string.txt_confirm),
                        new ConfirmCancelListener() {
                            @Override
                            public void onConfirm(View view) {

                            }

                            @Override
                            public void onCancel(View view) {

                            }
                        });
                break;
            case R.id.tv_love_content:
                // Same guard as the post title: nothing opens until loveArticle has an id.
                if (loveArticle != null && !TextUtils.isEmpty(loveArticle.article_id)) {
                    startActivity(ShowPublishArticleActivity.getStartIntent(this, loveArticle.article_id));
                }
                break;
            case R.id.tv_love_show_title:
                showTipDialog(getString(R.string.txt_confessions_love), getString(R.string.txt_love_tips), "", getString(R.string.txt_confirm));
                break;
        }
    }

    @Override
    public void handleEvent(EventMessage eventMessage) {
        // Null events and any codes other than the two below are ignored.
        if (eventMessage == null) {
            return;
        }
        // 收到这两类事件时刷新首页数据
        switch (eventMessage.getCode()) {
            case RequestCodes.EVENT_ARTICLE_SAVED:
            case RequestCodes.EVENT_LOGGED_IN:
                // Reloads without showing the progress dialog; loadUserIndexData still calls
                // dismissProgressDialog.
                mainPresenter.requestUserIndex(this);
                break;

        }
    }

    @Override
    public void loadUserIndexData(UserIndexBean.DataBean data) {
        // A finishing activity gets no UI updates and no dialog dismissal from a late callback.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        if (data != null) {
            tvTotal.setText(String.valueOf(data.totalCount));
            tvYear.setText(String.valueOf(data.yearCount));
            tvMon.setText(String.valueOf(data.monthCount));

            // Example padding keeps the banner near three entries when few diaries exist. For
            // example, with totalCount 1 and a one-item list, articles becomes [example, example,
            // real]. With totalCount 2 and the example hidden, the condition still holds because 2
            // < 3, giving one example plus two diaries. With totalCount 5 and the example hidden,
            // only the server list is used.
            articles.clear();
            ArticleBean diary = data.example;
            // create_time is reset to the current seconds on every load before the example is
            // stored on the application. The same object is added several times, so all copies
            // share this value.
            diary.create_time = String.valueOf(System.currentTimeMillis() / 1000);
            DiaryApplication.getInstance().setExample(diary);
            DiaryApplication.getInstance().setUserArticleCount(data.totalCount);
            if (!DiaryApplication.getInstance().isExampleHidden() || data.totalCount < 3) {

                if (data.totalCount == 0) {
                    articles.add(diary);
                    articles.add(diary);
                    articles.add(diary);
                } else if (data.totalCount == 1) {
                    articles.add(diary);
                    articles.add(diary);
                } else {
                    articles.add(diary);
                }

            }

            if (data.list != null && data.list.size() > 0) {
                articles.addAll(data.list);
            }
            // When nothing is collected, setBannerData is not called at all.
            if (articles.size() > 0) {
                xbanner.setBannerData(R.layout.item_diary, articles);
            }
            // Both fields are replaced even with null, so the click guards stop opening old posts,
            // while the text views keep their last text when the new value is null.
            this.article = data.article;
            this.loveArticle = data.loveArticle;

            if (this.article != null) {
                tvPostTitle.setText(this.article.main_str);
            }

            if (this.loveArticle != null) {
                tvLoveContent.setText(this.loveArticle.main_str);
            }
        }
    }

    @Override
    public void loadUserIndexFail(String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // The failure message from the presenter is shown as a short toast after the progress
        // dialog is closed.
        ToastHelper.getInstance(this).showShort(msg);
    }

    @Override
    public void onWeatherReady(WeatherBean weatherDataBean) {
        // A null bean or empty results list changes nothing; only the first result is shown.
        if (weatherDataBean != null) {
            List<WeatherBean.ResultsBean> results = weatherDataBean.getResults();
            if (results.size() > 0) {
                WeatherBean.ResultsBean resultsBean = results.get(0);
                WeatherBean.ResultsBean.LocationBean locationBean = resultsBean.getLocation();
                WeatherBean.ResultsBean.NowBean nowBean = resultsBean.getNow();

                // Label format is location name, condition text and temperature, joined by commas,
                // with °C appended.
                tvLocationDetail.setText(locationBean.getName() + ", " + nowBean.getText() + ", " + nowBean.getTemperature() + "°C");

                // The raw code is saved before it is parsed, and Integer.valueOf throws
                // NumberFormatException if the code is not numeric.
                AppPrefs.saveString(this, "prefs_weather_code", nowBean.getCode());
                ivWeather.loadResImage(CommonUtils.getWeatherIcon(Integer.valueOf(nowBean.getCode())),
                        CommonUtils.getScreenWidth(this));
            }
        }
    }

    /**
     * Weather errors are ignored, so the label and picture keep their previous state.
     */
    @Override
    public void onWeatherInfoError(String error) {

    }

    public void requestWeather(double latitude, double longitude) {
        // A request goes out only when either coordinate differs from the last one sent. Repeated
        // fixes at the same spot send nothing, and because the fields update before the call, the
        // same position is not requested again after a failure.
        if (latitude != this.latitude || longitude != this.longitude) {
            this.latitude = latitude;
            this.longitude = longitude;

            mainPresenter.requestWeather(latitude, longitude);
        }
    }

    /**
     * Permission is requested through PermissionUtils. On grant, a provider is chosen; if none is
     * enabled, the location settings screen opens with request code 100, and onActivityResult
     * retries on return. If a last known fix exists it is used at once; otherwise updates are
     * registered with locationListener. On denial, the flag read by initViews is stored.
     */
    private void locateAndRequestWeather(final Context context) {
        PermissionUtils.requestLocation(new PermissionUtils.GrantedCallback() {
            @Override
            public void onGranted() {
                // 获取手机设备的LocationManager实例
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // 获取所有可用的位置提供器
                List<String> providerList = locationManager.getProviders(true);
                if (providerList.contains(LocationManager.NETWORK_PROVIDER)) {
                    provider = LocationManager.NETWORK_PROVIDER;
                } else if (providerList.contains(LocationManager.GPS_PROVIDER)) {
                    provider = LocationManager.GPS_PROVIDER;
                } else {
                    // 当没有可用的位置提供器时，跳转到定位设置页面
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 100);
                    return;
                }

                // LocationManager throws SecurityException from getLastKnownLocation and
                // requestLocationUpdates without location permission, so the method stops here if
                // it is missing.
                if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {

                    // 有最近一次的位置时直接请求天气
                    requestWeather(location.getLatitude(), location.getLongitude());
                } else {
                    // Updates arrive at most every 600000 ms (ten minutes) and only after at least
                    // 500 metres of movement.
                    locationManager.requestLocationUpdates(provider, 10 * 60 * 1000, 500, locationListener);
                }
            }
        }, new PermissionUtils.DeniedCallback() {
            @Override
            public void onDenied() {
                AppPrefs.saveBoolean(MainActivity.this, "deniedrights", true);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // Code 100 is the settings screen opened when no provider was enabled; a retry
                // happens only if the user has turned one on. locationManager is already set
                // because onGranted assigns it before launching that screen.
                if (locationManager != null
                        && (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                        || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
                    locateAndRequestWeather(MainActivity.this);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so location callbacks stop once the activity is destroyed.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Each fix goes through requestWeather, so its duplicate check decides whether a new weather
     * request is sent; the status and provider callbacks do nothing.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();

            double longitude = location.getLongitude();

            requestWeather(latitude, longitude);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    public void showTipDialog(String title, String message, String cancelTxt, String confirmTxt) {
        // Shows a dialog with only a confirm label, since the cancel text passed to the factory is
        // always empty, and both callbacks do nothing.
        DialogFactory dialogFactory = new DialogFactory(this);
        dialogFactory.showRatingTipWithButtons(title,
                message,
                "",
                confirmTxt,
                new ConfirmCancelListener() {
                    @Override
                    public void onConfirm(View view) {

                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });
    }

    /**
     * 服务端版本号高于当前版本时弹出更新对话框
     */
    private void checkForUpdate() {
        // A null app config skips the check. For example, a local version code of 12 against a
        // server value of 13 shows the updater, while equal or lower server values show nothing.
        // isForceUp is passed through as a string.
        AppConfigBean appConfigBean = DiaryApplication.getInstance().getAppConfig();
        if (appConfigBean != null) {
            String downloadUrl = appConfigBean.downloadUrl;
            String isForceUp = appConfigBean.isForceUp;
            int versionCode = appConfigBean.versionCode;
            String updateContent = appConfigBean.updateContent;

            int appVersionCode = CommonUtils.getVersionCode(this);
            if (appVersionCode < versionCode) {
                AppUpdater appUpdater = new AppUpdater(this, downloadUrl, isForceUp, updateContent, String.valueOf(versionCode));
                appUpdater.show();
            }
        }
    }

    private void startActivityWithReveal(View view, Intent intent) {
        // Centre of the tapped view in window coordinates. For example, a view at (100, 400) sized
        // 80 by 40 gives cx 140 and cy 420.
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        int cx = viewLocation[0] + view.getWidth() / 2;
        int cy = viewLocation[1] + view.getHeight() / 2;

        intent.putExtra("EXTRA_CIRCULAR_REVEAL_X", cx);
        intent.putExtra("EXTRA_CIRCULAR_REVEAL_Y", cy);

        // Passing 0, 0 to overridePendingTransition stops the default window transition from
        // playing for this launch.
        ContextCompat.startActivity(this, intent, null);
        overridePendingTransition(0, 0);
    }
}
