/*
 * Connects the writing screen's views to fields of a WritingActivity and sends clicks on nine
 * views to its single onClick. The constructor resolves every id under one root and throws at the
 * first id that is missing or has the wrong type, storing each clickable view in a field of its
 * own. unbind() may run once: it nulls the fifteen activity fields, then detaches all nine
 * listeners through those stored views.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

public class WritingActivity_ViewBinding implements Unbinder {
  public WritingActivity target;

  /**
   * Each of these nine View fields is unbind()'s only route back to a clicked view once the
   * activity's fields are nulled; ivTimeSelectView and ivWeatherSelectView have no activity field
   * at all.
   */
  public View mainToolbarTitleView;

  public View ivWeatherView;

  public View ivKeyboardView;

  public View ivTView;

  public View ivBgView;

  public View ivSaveView;

  public View ivPicView;

  public View ivTimeSelectView;

  public View ivWeatherSelectView;

  /**
   * Uses the decor view as the search root, so the activity's content view must be set first.
   */
  @UiThread
  public WritingActivity_ViewBinding(WritingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WritingActivity_ViewBinding(final WritingActivity target, View source) {
    this.target = target;

    View view;
    // The toolbar title is clickable as well as bound, so it is fetched untyped, cast into the
    // activity field, then given the listener.
    view = Utils.findRequiredView(source, R.id.main_toolbar_title, "field 'mainToolbarTitle' and method 'onClick'");
    target.mainToolbarTitle = Utils.castView(view, R.id.main_toolbar_title, "field 'mainToolbarTitle'", TextView.class);
    mainToolbarTitleView = view;
    // Each listener forwards to the same target.onClick, which must branch on v.getId(); the
    // debouncing base class ignores a second click while the first is still queued on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weather, "field 'ivWether' and method 'onClick'");
    target.ivWether = Utils.castView(view, R.id.iv_weather, "field 'ivWether'", AppCompatImageView.class);
    ivWeatherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'mainToolbar'", Toolbar.class);
    // reText must be a RichEditor from the app's widget package; any other view with this id fails
    // the type check.
    target.reText = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'reText'", RichEditor.class);
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.llTimeAndWeather = Utils.findRequiredViewAsType(source, R.id.ll_select_time_and_weather, "field 'llTimeAndWeather'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_keyboard, "field 'ivKeyboard' and method 'onClick'");
    target.ivKeyboard = Utils.castView(view, R.id.iv_keyboard, "field 'ivKeyboard'", AppCompatImageView.class);
    ivKeyboardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_t, "field 'ivT' and method 'onClick'");
    target.ivT = Utils.castView(view, R.id.iv_t, "field 'ivT'", AppCompatImageView.class);
    ivTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'ivBg' and method 'onClick'");
    target.ivBg = Utils.castView(view, R.id.iv_bg, "field 'ivBg'", AppCompatImageView.class);
    ivBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", AppCompatImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rootView'", RelativeLayout.class);
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tv_text_length, "field 'tvTextLength'", AppCompatTextView.class);
    // Only the click handler is bound here, so the activity cannot reach this view through a
    // field; a missing id still aborts construction.
    view = Utils.findRequiredView(source, R.id.iv_time_select, "method 'onClick'");
    ivTimeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_weather_select, "method 'onClick'");
    ivWeatherSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WritingActivity target = this.target;
    // Throws on a second call because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the guard above holds even if a later listener removal throws.
    this.target = null;

    target.mainToolbarTitle = null;
    target.ivWether = null;
    target.mainToolbar = null;
    target.reText = null;
    target.llFunctionContainer = null;
    target.llTimeAndWeather = null;
    target.flContainer = null;
    target.ivKeyboard = null;
    target.ivT = null;
    target.ivBg = null;
    target.ivSave = null;
    target.llBottom = null;
    target.ivPic = null;
    target.rootView = null;
    target.tvTextLength = null;

    // Detaching uses the stored views because the activity fields were just set to null; each
    // listener captures the activity, so skipping this would keep it reachable from any view that
    // outlives it.
    mainToolbarTitleView.setOnClickListener(null);
    mainToolbarTitleView = null;
    ivWeatherView.setOnClickListener(null);
    ivWeatherView = null;
    ivKeyboardView.setOnClickListener(null);
    ivKeyboardView = null;
    ivTView.setOnClickListener(null);
    ivTView = null;
    ivBgView.setOnClickListener(null);
    ivBgView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivTimeSelectView.setOnClickListener(null);
    ivTimeSelectView = null;
    ivWeatherSelectView.setOnClickListener(null);
    ivWeatherSelectView = null;
  }
}
