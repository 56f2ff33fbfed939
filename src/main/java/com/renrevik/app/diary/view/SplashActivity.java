/*
 * Splash screen that decides where the app goes after launch. On first use, it shows an agreement
 * dialog, and accepting it stores the first-use flag, calls initLibraries and schedules
 * navigation. Otherwise navigation is scheduled at once. Navigation posts a runnable on rlLogo
 * that fetches the app config and then opens either the login screen or MainActivity, based on the
 * stored token. onDestroy cancels the runnable if it is still pending.
 */
package com.renrevik.app.diary.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;

import app.callback2.ResultErrorCallback;
import app.util.AppPrefs;
import app.dialog.UserApi;
import app.dialog.ToastHelper;
import app.dialog.AgreementDialog;

import java.io.Serializable;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    @BindView(R.id.iv_logo)
    public AppCompatImageView ivLogo;
    @BindView(R.id.rl_logo)
    public RelativeLayout rlLogo;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;

    /**
     * This field stays null until postDelayedNavigation runs, and it holds the last task it posted
     * so that onDestroy can remove that exact runnable.
     */
    private Runnable mNavigationRunnable;

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The default is true, so a missing preference counts as first use and shows the dialog.
        boolean isFirst = AppPrefs.getBoolean(this, "pres_is_first_used", true);
        if (isFirst) {
            // Navigation waits for the dialog's click, and this screen calls initLibraries only
            // on this first-use path.
            new AgreementDialog().showAgreementDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is saved before navigation starts, so later launches skip the
                    // dialog even if the config fetch then fails.
                    AppPrefs.saveBoolean(SplashActivity.this, "pres_is_first_used", false);
                    DiaryApplication.getInstance().initLibraries();
                    scheduleNavigation(SplashActivity.this);
                }
            });
        } else {
            postDelayedNavigation();
        }
    }

    @Override
    public void onDestroy() {
        // Only a delayed start that has not yet run is removed, and both checks avoid calling
        // removeCallbacks on a view or runnable that was never set.
        if (rlLogo != null && mNavigationRunnable != null) {
            rlLogo.removeCallbacks(mNavigationRunnable);
        }
        super.onDestroy();
    }

    /**
     * 检查token，跳转页面
     */
    private void checkTokenAndNavigate() {
        UserApi mUserApi = new UserApi(this);
        mUserApi.fetchAppConfig(new ResultErrorCallback() {
            @Override
            public void onSuccess(Serializable bean) {
                // The token is read only after the config fetch succeeds, so an empty or null
                // token or an expired one sends the user to login.
                String token = DiaryApplication.getInstance().getAccessToke();
                boolean isOver = DiaryApplication.getInstance().isTokenOver();
                if (TextUtils.isEmpty(token) || isOver) {
                    startActivity(LoginActivity.getStartIntent(SplashActivity.this));
                    // Both branches call finish, so going back from the next screen does not
                    // return to the splash.
                    finish();
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                // On failure, the error text is shown and the activity stays open, because this
                // callback starts no other screen and no retry.
                ToastHelper.getInstance(SplashActivity.this).showShort(error);
            }
        });
    }

    /**
     * 跳转页面
     */
    public static void navigateToNext(SplashActivity context) {
        // This static wrapper only forwards to the private instance method.
        context.checkTokenAndNavigate();
    }

    /**
     * 延迟启动页面跳转
     */
    private void postDelayedNavigation() {
        // Launches wait at least 600 ms on the splash before the config request starts.
        int delayMillis = 600;
        mNavigationRunnable = new Runnable() {
            @Override
            public void run() {
                navigateToNext(SplashActivity.this);
            }
        };
        // Posting on rlLogo runs the task on the main thread through that view, which assumes
        // rlLogo is already bound and non-null, and the same view is used to cancel the task in
        // onDestroy.
        rlLogo.postDelayed(mNavigationRunnable, delayMillis);
    }

    /**
     * 安排延迟启动页面跳转
     */
    public static void scheduleNavigation(SplashActivity activity) {
        // This static wrapper lets the dialog's click handler schedule the same delayed navigation
        // as a normal launch.
        activity.postDelayedNavigation();
    }

}
