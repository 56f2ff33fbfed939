/*
 * Wires AboutActivity's views. The constructor looks up each bound id in the source view, casts it
 * to the field's type and stores it on the target. For the four clickable ids it also keeps the
 * view and installs a debouncing listener that forwards to target.onClick. unbind reverses this by
 * clearing the target's fields and removing those listeners, and it may run only once. The
 * one-argument constructor searches the activity window's decor view, so the layout must already
 * be set before it runs.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public AboutActivity target;

  /**
   * These four references are kept so unbind can detach the click listeners after the target's own
   * fields have been nulled.
   */
  public View btnStarView;
  public View tvPrivacyView;
  public View tvServiceView;
  public View ivCloseView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    // Required lookups fail with an exception that names the field in the string when the id is
    // absent from the layout or has a different type. Removing a view from the layout XML
    // therefore breaks binding here.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", AppCompatTextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
    View view;
    // Clickable views are first fetched as plain Views. The same reference then gets a listener
    // and is saved for unbind, and it is cast separately for the field.
    view = Utils.findRequiredView(source, R.id.btn_star, "field 'btnStar' and method 'onClick'");
    target.btnStar = Utils.castView(view, R.id.btn_star, "field 'btnStar'", RelativeLayout.class);
    btnStarView = view;
    // DebouncingOnClickListener drops rapid repeat taps. All four clickable ids share
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", AppCompatTextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
    target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", AppCompatTextView.class);
    tvServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCode, ivWrite and ivShare are bound without listeners, so taps on them do nothing through
    // this class.
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", AppCompatTextView.class);
    target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references; any code that touches these
    // fields after unbind gets null.
    target.tvTop = null;
    target.ivLogo = null;
    target.tvAbout = null;
    target.ivSave = null;
    target.btnStar = null;
    target.tvPrivacy = null;
    target.tvService = null;
    target.tvCode = null;
    target.ivWrite = null;
    target.ivShare = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.llDiaryContainer = null;

    // Listeners are removed through the saved views rather than the target fields, which were
    // already nulled above.
    btnStarView.setOnClickListener(null);
    btnStarView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvServiceView.setOnClickListener(null);
    tvServiceView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
