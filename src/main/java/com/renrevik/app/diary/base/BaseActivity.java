/*
 * Abstract activity base, generic over a presenter type, that sets up shared fields, status-bar
 * styling, the toolbar, optional event-bus registration, a loading dialog and an app-lock check.
 * Subclasses call setContentView, which binds views and then runs initToolbar, initData and
 * initViews in that order. isForeground is cleared in onStop when no activity is in front, and
 * onResume reads it to show the lock screen. Bus events reach the handleEvent and
 * handleStickyEvent hooks only when isEventBusEnabled returns true.
 */
package com.renrevik.app.diary.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.view.LockScreenActivity;

import e.h.a.a.mvp.BasePresenter;
import e.h.a.a.mvp.MvpView;
import e.h.a.a.mvp.EventMessage;
import app.http.NetworkApi;
import app.util.ActivityStack;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.EventBusUtils;
import app.diary.common.core.util.SystemUtils;
import app.util.WeakHandler;
import app.dialog.LoadingDialog;
import app.dialog.state.LoadStateListener;
import app.dialog.statusbar.StatusBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements MvpView, WeakHandler
    .MessageListener {

  /**
   * Always the simple name of BaseActivity, so all subclasses log under one tag.
   */
  public final String logTag = BaseActivity.class.getSimpleName();

  public static boolean isMiui = false;

  public DiaryApplication application;

  public Context context;

  public Resources resources;

  public LayoutInflater layoutInflater;

  public P presenter;

  // Should we change the status bar color?
  public boolean useStatusBarTint = true;
  public Toolbar toolbar;
  public WeakHandler handler;
  public TextView titleView;
  public LoadingDialog progressDialog;
  public View statusBarView;
  public boolean isForeground = true;

  static {
    // Reads a hidden system property by reflection; any failure leaves isMiui false.
    try {
      @SuppressLint("PrivateApi")
      Class<?> cls = Class.forName("android.os.SystemProperties");
      Method method = cls.getDeclaredMethod("get", new Class<?>[] { String.class });
      String result = (String) method.invoke(cls, new Object[] { "ro.miui.ui.version.name" });
      // Compare the number after "V" so that "V10" and later count as newer than "V6"
      int version = -1;
      if (result != null && result.startsWith("V")) {
        try {
          version = Integer.parseInt(result.substring(1));
        } catch (NumberFormatException ignored) {
        }
      }
      // "V10" gives 10 and true below SDK 24; "V5" gives false; a null or non-numeric value keeps
      // -1 and gives false.
      isMiui = version >= 6 && Build.VERSION.SDK_INT < 24;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns a strategy code. Code 1 only reports the case, while codes 2 and 3 have already
   * applied their setting. setMeiZuDarkMode returns false from SDK 24 on, so newer devices reach
   * the SDK 23 branch and get 3.
   */
  @SuppressLint("InlinedApi")
  private int applyStatusBarDarkMode() {
    // 0 does not use custom 1 MIUI 2 Meizu 3 Android native
    if (Build.VERSION.SDK_INT < 19) {
      return 0;
    }
    if (isMiui) {
      return 1;
    }
    if (setMeiZuDarkMode(getWindow(), true)) {
      return 2;
    }
    if (Build.VERSION.SDK_INT >= 23) {
      getWindow().getDecorView().setSystemUiVisibility(9216);
      return 3;
    } else {
      return 0;
    }
  }

  /**
   * Passes the reflected flag to the window's setExtraFlags as both value and mask, which turns
   * that bit on; if any reflected member is missing, the window is left unchanged.
   */
  @SuppressLint("PrivateApi")
  private void setMiuiStatusBarDarkMode() {
    if (isMiui) {
      Window window = getWindow();
      Class<?> cls = window.getClass();
      try {
        Class<?> windowManagerClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        int darkModeFlag = windowManagerClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            .getInt(windowManagerClass);
        Method extraFlagField = cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
        extraFlagField.invoke(getWindow(), darkModeFlag, darkModeFlag);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Sets or clears a bit in a hidden field of the window's layout parameters and writes them back.
   * Returns true only when every reflective step succeeds.
   */
  public static boolean setMeiZuDarkMode(Window window, boolean dark) {
    if (Build.VERSION.SDK_INT >= 24) {
      return false;
    }
    boolean result = false;
    if (window != null) {
      try {
        WindowManager.LayoutParams lp = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class
            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        // With a bit of 4 and stored flags of 1, dark gives 5 and light gives 1, leaving the other
        // bits alone.
        if (dark) {
          value |= bit;
        } else {
          value &= (~bit);
        }
        meizuFlags.setInt(lp, value);
        window.setAttributes(lp);
        result = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return result;
  }

  public void handleLoadState(LoadStateListener listener, int state) {
    // 1 content, 2 loading, 3 empty, 4 error. Unknown states show the content, the same as state 1.
    switch (state) {
      case 1:
        listener.onIdle();
        break;
      case 2:
        listener.onLoading();
        break;
      case 3:
        listener.onEmpty();
        break;
      case 4:
        listener.onError();
        break;
      default:
        listener.onIdle();
        break;
    }
  }

  /**
   * Null or empty titles are ignored; titleView then copies getTitle() so the custom toolbar text
   * matches the stored title.
   */
  public void changeTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      return;
    }
    try {
      super.setTitle(title);
      if (titleView != null) {
        titleView.setText(getTitle());
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void dismissProgressDialog() {
    try {
      if (progressDialog != null) {
        // Allowing state loss keeps dismissal from failing after onSaveInstanceState; the instance
        // is kept for reuse.
        progressDialog.dismissAllowingStateLoss();
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  public void removeActionBarElevation() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Requires the support action bar that initToolbar installs.
      getSupportActionBar().setElevation(0f);
    } else {
      if (statusBarView != null) {
        statusBarView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Code 1 is where the dark flag is actually set; codes 2 and 3 apply their setting a second
   * time, and code 0 changes nothing.
   */
  @SuppressLint("InlinedApi")
  public void applyStatusBarMode() {
    int type = applyStatusBarDarkMode();
    if (type == 1) {
      setMiuiStatusBarDarkMode();
    } else if (type == 2) {
      setMeiZuDarkMode(getWindow(), true);
    } else if (type == 3) {
      getWindow().getDecorView().setSystemUiVisibility(9216);
    }
  }

  /**
   * Never returns null: missing extras yield a new empty Bundle.
   */
  public Bundle getBundle() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = getIntent().getExtras();
      if (null == bundle) {
        bundle = new Bundle();
      }
      return bundle;
    } else {
      return new Bundle();
    }
  }

  /**
   * Override getResource() method to cancel the font scaling change in the system layer
   */
  @Override
  public Resources getResources() {
    // A configuration reset to defaults is applied on every call, so the font scale returns to 1
    // whatever the system setting; on failure the unmodified resources are returned.
    try {
      Resources res = super.getResources();
      Configuration configuration = new Configuration();
      configuration.setToDefaults();

      res.updateConfiguration(configuration, res.getDisplayMetrics());
      return res;
    } catch (Exception e) {
      e.printStackTrace();
      return super.getResources();
    }
  }

  public void initToolbar() {
    // Runs only when the layout has main_toolbar; the built-in title is hidden because titleView
    // shows it.
    if (toolbar != null) {
      toolbar.setNavigationIcon(R.drawable.ic_actionbar_back_black);
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
  }

  public abstract void initViews();

  public abstract void initData();

  public void showActionBarUp() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    if (getSupportActionBar() != null) {
      getSupportActionBar().setHomeButtonEnabled(true);
    }
  }

  public boolean isConnected() {
    return CommonUtils.checkNetwork(context, false);
  }

  public boolean isDialogShowing() {
    return progressDialog != null && progressDialog.isVisible();
  }

  /**
   * Subclasses return true to be registered in onCreate and unregistered in onDestroy; only then
   * do the subscriber methods receive events.
   */
  public boolean isEventBusEnabled() {
    return false;
  }

  /**
   * Returns true on every fourth call: starting from 0, calls store 1, 2 and 3 and return false,
   * then the call that finds 3 stores 0 and returns true.
   */
  public boolean isLaunchRating() {
    final String PRES_KEY = "pres_launch_times";
    final int LAUNCH_MAX = 3;
    boolean isLaunchRating = false;
    int launchTime = AppPrefs.getInt(this, PRES_KEY, 0);
    if (launchTime == LAUNCH_MAX) {
      AppPrefs.saveInt(this, PRES_KEY, 0);
      isLaunchRating = true;
    } else {
      launchTime++;
      AppPrefs.saveInt(this, PRES_KEY, launchTime);
    }
    return isLaunchRating;
  }

  public boolean isLogin() {
    return !TextUtils.isEmpty(AppPrefs.getString(this, AppPrefs.pres_user_token, ""));
  }

  public boolean isTitleBarEnabled() {
    return true;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    context = this;
    resources = getResources();
    layoutInflater = LayoutInflater.from(context);
    DebugLog.logTagged(logTag, "onCreate:" + context.toString());
    application = DiaryApplication.getInstance();
    handler = new WeakHandler(this);

    if (isEventBusEnabled()) {
      EventBusUtils.register(this);
    }

    // Skipped on tablets, when SystemUtils.isEmui is true, or when a subclass has set
    // useStatusBarTint to false before this runs.
    if (useStatusBarTint && !SystemUtils.isTablet() && !SystemUtils.isEmui()) {
      StatusBarUtils.setStatusBarColor(this, R.color.color_white_FFFFFF);
      StatusBarUtils.setLightStatusBar(this, true);
    }
  }

  @Override
  public void onDestroy() {
    DebugLog.logTagged(logTag, "context:" + context.toString());
    // Cancels network requests tied to this context and clears Glide's memory cache before
    // teardown.
    NetworkApi.getInstance(context).cancelForContext();
    try {
      Glide.get(this).clearMemory();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (isEventBusEnabled()) {
      EventBusUtils.unregister(this);
    }
    super.onDestroy();
  }

  public void handleEvent(EventMessage message) {

  }

  public void handleStickyEvent(EventMessage message) {

  }

  @Override public void handleMsg(Message msg) {

  }

  /**
   * Delivered on the main thread; null messages never reach handleEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventBusCome(EventMessage message) {
    if (message != null) {
      handleEvent(message);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      try {
        onBackPressed();
      } catch (IllegalStateException e) {
        finish();
      }
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    DebugLog.logTagged(logTag, "activityonPause");
    // Close the input soft keyboard when switching to the background
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    if (imm != null && imm.isActive() && getCurrentFocus() != null) {
      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }
  }

  @Override public void onResume() {
    super.onResume();

    boolean islock = AppPrefs.getBoolean(this, "pres_is_set_pwd", false);

    // Shows the lock screen only on return after onStop marked the app as backgrounded and a
    // password is set; resetting the flag first shows it once per return.
    if (!isForeground && islock) {
      isForeground = true;
      startActivity(LockScreenActivity.getStartIntent(this));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
  public void onStickyEventBusCome(EventMessage message) {
    if (message != null) {
      handleStickyEvent(message);
    }
  }

  @Override public void onStop() {
    super.onStop();
    // Marks the app as backgrounded only when no front activity remains.
    if (ActivityStack.getFrontActivityStack().size() == 0) {
      isForeground = false;
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    DebugLog.logTagged("setStatuBarColor", "onCreate");
    titleView = findViewById(R.id.main_toolbar_title);
    toolbar = findViewById(R.id.main_toolbar);
    if (titleView != null) {
      titleView.setText(getTitle());
    }
    ButterKnife.bind(this);
    initToolbar();
    initData();
    initViews();
  }

  public void setLogout() {
    AppPrefs.saveStringNow(this, AppPrefs.pres_user_token, "");
  }

  @Override
  public void setTitle(int res) {
    try {
      super.setTitle(res);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void showProgressDialog() {
    showProgressDialog(true);
  }

  public void showProgressDialog(boolean cancelabled) {
    try {
      if (progressDialog == null) {
        progressDialog = new LoadingDialog();
        progressDialog.setCancelOnOutside(false);
      }
      progressDialog.setCancelable(cancelabled);
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (fragmentManager != null) {
        // Running pending transactions first lets isAdded see a show that is still queued, so the
        // dialog is not added twice under its tag; any Throwable, such as showing after state is
        // saved, is ignored.
        fragmentManager.executePendingTransactions();
        if (!progressDialog.isAdded()) {
          progressDialog.show(fragmentManager, "loading_dialog");
        }
      }
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    try {
      super.setTitle(title);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void hideToolbar() {
    if (toolbar != null) {
      toolbar.setVisibility(View.GONE);
    }
  }
}
