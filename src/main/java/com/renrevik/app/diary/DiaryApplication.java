/*
 * Keeps app-wide state for one process: a static instance set in onCreate and reached through
 * getInstance or getContext, login and tip values read from AppPrefs on every call, and the
 * config, example article and article count held only in memory until the process ends. onCreate
 * registers StackKeeper so that ActivityStack follows every activity's lifecycle, then runs
 * initLibraries unless the first-use flag is still true or was never written.
 */
package com.renrevik.app.diary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.blankj.utilcode.util.Utils;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.ArticleBean;

import java.util.ArrayList;
import java.util.List;

import app.dialog.UserApi;
import app.http.NetworkApi;
import app.util.ActivityStack;
import app.util.AppPrefs;
import app.util.CrashHandler;
import app.util.LoginRedirect;

/**
 * The application: holds the login state that login saves, the config and home data of this run,
 * and keeps ActivityStack up to date.
 */
public class DiaryApplication extends Application {

    /* A tip shows again once this long has passed since it last showed. */
    private static final long TIP_INTERVAL_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * Null until onCreate runs, so getInstance and getContext give null to anything that calls
     * them earlier.
     */
    private static DiaryApplication instance;

    private final LoginRedirect loginRedirect = new LoginRedirect();
    /**
     * Null until setAppConfig is called in this run; getBg covers that case.
     */
    private AppConfigBean appConfig;
    private ArticleBean example;
    private int userArticleCount;

    public static DiaryApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else in onCreate, so getInstance and getContext already work inside
        // initLibraries.
        instance = this;
        registerActivityLifecycleCallbacks(new StackKeeper());
        // The first launch sets up after the agreement (SplashActivity); every later one here.
        if (!AppPrefs.getBoolean(this, AppPrefs.pres_is_first_used, true)) {
            initLibraries();
        }
    }

    /**
     * onCreate calls this only when the first-use flag is false; on a first launch it must be
     * called from elsewhere, or these libraries stay unset for the whole run.
     */
    public void initLibraries() {
        Utils.init(this);
        NetworkApi.init();
        CrashHandler.getInstance().register();
    }

    /**
     * Gives an empty string, not null, when no token was stored, and the same for getSession_id.
     */
    public String getAccessToke() {
        return AppPrefs.getString(this, AppPrefs.pres_user_token, "");
    }

    public String getSession_id() {
        return AppPrefs.getString(this, AppPrefs.pres_session_id, "");
    }

    /**
     * The stored expiry is in seconds, so the clock is divided by 1000 first: with expiry 5000, a
     * clock of 5,000,900 ms gives 5000 s and the token is not over, while 5,001,000 ms gives 5001
     * s and it is. A missing expiry reads 0, so the token counts as over.
     */
    public boolean isTokenOver() {
        return AppPrefs.getLong(this, AppPrefs.token_expire_time, 0L) < System.currentTimeMillis() / 1000;
    }

    public boolean isVIP() {
        return AppPrefs.getBoolean(this, AppPrefs.prefs_user_is_vip, false);
    }

    public boolean isExampleHidden() {
        return AppPrefs.getBoolean(this, AppPrefs.prefs_hide_example, false);
    }

    public boolean isCanShowArticleTip() {
        return isTipDue(AppPrefs.pres_article_writing_tip);
    }

    public boolean isCanShowTimeLineTip() {
        return isTipDue(AppPrefs.pres_time_line_show_time);
    }

    /**
     * A key never written reads 0, so a tip that has never shown is due at once; one shown at time
     * T is due again once the clock reaches T + 86,400,000 ms.
     */
    private boolean isTipDue(String shownAtKey) {
        return System.currentTimeMillis() - AppPrefs.getLong(this, shownAtKey, 0L) >= TIP_INTERVAL_MILLIS;
    }

    public LoginRedirect getLoginRedirect() {
        return loginRedirect;
    }

    /**
     * Only the stored login info is cleared; the config, example and article count held here are
     * left as they are.
     */
    public void signOut() {
        UserApi.clearLoginInfo(this);
    }

    public AppConfigBean getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(AppConfigBean appConfig) {
        this.appConfig = appConfig;
    }

    /**
     * With a config and a list, this returns the config's own list, so changing it changes the
     * config; otherwise a new empty list comes back and is not stored.
     */
    public List<AppConfigBean.ArticleBgBean> getBg() {
        return appConfig == null || appConfig.list == null ? new ArrayList<>() : appConfig.list;
    }

    public ArticleBean getExample() {
        return example;
    }

    public void setExample(ArticleBean example) {
        this.example = example;
    }

    public int getUserArticleCount() {
        return userArticleCount;
    }

    public void setUserArticleCount(int userArticleCount) {
        this.userArticleCount = userArticleCount;
    }

    /* Every activity is listed while it lives, and in the front list while it is started. */
    private static class StackKeeper implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStack.pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStack.addFrontActivity(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Removal from the front list comes at stop, not pause, so an activity that is paused
            // but still started stays in that list.
            ActivityStack.removeFrontActivity(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.removeActivity(activity);
        }
    }
}
