/*
 * Binds the eight view fields of a TimeLineItemHolder by looking each one up by resource ID in a
 * given root view, and clears them again on unbind. The constructor fills the fields and unbind
 * sets them all back to null, so unbind may run only once per binding.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class TimeLineItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  public TimeLineItemHolder target;

  @UiThread
  public TimeLineItemHolder_ViewBinding(TimeLineItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is missing from source or the view is not of the expected
    // class; the quoted text names the field in that error.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", CustomDraweeView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvContent'", AppCompatTextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", AppCompatTextView.class);
    target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", AppCompatImageView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.rlMoreImage = Utils.findRequiredViewAsType(source, R.id.ll_more_image, "field 'rlMoreImage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineItemHolder target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivBg = null;
    target.tvContent = null;
    target.tvNickName = null;
    target.ivWeather = null;
    target.ivHead = null;
    target.recyclerView = null;
    target.rlMoreImage = null;
  }
}
