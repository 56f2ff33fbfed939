/*
 * Binds ContactActivity's thirteen view fields and its onClick handler to the views under a root
 * view, as a butterknife Unbinder. Every id is required and cast to its field's type. Only rl_send
 * and iv_close get a DebouncingOnClickListener, and both forward to target.onClick. unbind nulls
 * every field, removes the two listeners through the stored views, and throws if called a second
 * time.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.R;

public class ContactActivity_ViewBinding implements Unbinder {
  public ContactActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's field is cleared.
   */
  public View viewRlSend;

  public View viewIvClose;

  @UiThread
  public ContactActivity_ViewBinding(ContactActivity target) {
    // Searches for the ids across the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactActivity_ViewBinding(final ContactActivity target, View source) {
    this.target = target;

    View view;
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
    target.etMainSen = Utils.findRequiredViewAsType(source, R.id.et_main_sen, "field 'etMainSen'", AppCompatEditText.class);
    target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'tabIndicator'", TabLayout.class);
    target.tvEmailTitle = Utils.findRequiredViewAsType(source, R.id.tv_email_title, "field 'tvEmailTitle'", AppCompatTextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", AppCompatEditText.class);
    target.tvContactDirectly = Utils.findRequiredViewAsType(source, R.id.tv_contact_directly, "field 'tvContactDirectly'", AppCompatTextView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
    // The send view is bound both as the rlSend field and as a click source.
    view = Utils.findRequiredView(source, R.id.rl_send, "field 'rlSend' and method 'onClick'");
    target.rlSend = Utils.castView(view, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
    viewRlSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_write is bound only as a field here, with no click listener.
    target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Forwards to the activity, which finishes for iv_close and runs sendContact for rl_send.
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactActivity target = this.target;
    // A second unbind throws instead of repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.etMainSen = null;
    target.tabIndicator = null;
    target.tvEmailTitle = null;
    target.etEmail = null;
    target.tvContactDirectly = null;
    target.ivSave = null;
    target.rlSend = null;
    target.ivWrite = null;
    target.ivShare = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.llDiaryContainer = null;

    // Listeners are removed through the stored views, since the activity's fields are already
    // null.
    viewRlSend.setOnClickListener(null);
    viewRlSend = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
