/*
 * Connects a TimeLineCateHolder to its card layout. Each view is found by id and stored into the
 * holder's field. unbind sets those fields back to null and throws if called again.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class TimeLineCateHolder_ViewBinding implements Unbinder {
  public TimeLineCateHolder target;

  @UiThread
  public TimeLineCateHolder_ViewBinding(TimeLineCateHolder target, View source) {
    this.target = target;

    // A missing id or wrong view class makes this throw, naming the field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", CustomDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the fields so a second unbind throws IllegalStateException.
    TimeLineCateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivBg = null;
    target.tvContent = null;
    target.ivDelete = null;
  }
}
