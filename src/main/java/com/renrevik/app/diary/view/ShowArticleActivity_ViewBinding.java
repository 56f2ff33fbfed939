/*
 * Binds each view in the activity's layout to the activity's public fields, failing at once if an
 * id is missing or its view has the wrong type. It wires the share, write, close and post buttons
 * to the activity's onClick through debouncing listeners. unbind reverses all of this and can run
 * only once.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

public class ShowArticleActivity_ViewBinding implements Unbinder {
  /**
   * target is set to null by unbind, which is how a second unbind call is detected.
   */
  public ShowArticleActivity target;

  /**
   * These four clickable views are kept so unbind can remove their click listeners.
   */
  public View shareView;
  public View writeView;
  public View closeView;
  public View postView;

  @UiThread
  public ShowArticleActivity_ViewBinding(ShowArticleActivity target) {
    // With only the activity given, the window's decor view is used as the root to search for
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowArticleActivity_ViewBinding(final ShowArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not found or the view is not of the given class.
    // The quoted description is used in that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'webView'", RichEditor.class);
    // Clickable views are looked up as plain Views first. Then they are cast, kept for unbind and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    shareView = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so one tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
    writeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'onClick'");
    target.ivPost = Utils.castView(view, R.id.iv_post, "field 'ivPost'", AppCompatImageView.class);
    postView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_container, "field 'scrollView'", ScrollView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", AppCompatTextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", AppCompatTextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", AppCompatTextView.class);
    // vBottom is declared as View, so no cast is needed.
    target.vBottom = Utils.findRequiredView(source, R.id.v_bottom, "field 'vBottom'");
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", AppCompatImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.ivPaperBg = Utils.findRequiredViewAsType(source, R.id.iv_paper_bg, "field 'ivPaperBg'", AppCompatImageView.class);
  }

  /**
   * unbind throws if called twice. Clearing target first makes any later call fail.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShowArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity no longer holds the views.
    target.webView = null;
    target.ivShare = null;
    target.ivWrite = null;
    target.ivClose = null;
    target.ivPost = null;
    target.llFunctionContainer = null;
    target.llDiaryContainer = null;
    target.scrollView = null;
    target.tvTop = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvYear = null;
    target.vBottom = null;
    target.ivWeather = null;
    target.rlHead = null;
    target.ivPaperBg = null;

    // Removing the listeners stops them from reaching an activity whose bindings have been
    // cleared.
    shareView.setOnClickListener(null);
    shareView = null;
    writeView.setOnClickListener(null);
    writeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    postView.setOnClickListener(null);
    postView = null;
  }
}
