/*
 * Binds TimeLineActivity's view fields from a root view and sends clicks on the share, add and
 * close icons to the activity's onClick. The three clickable views are kept so unbind can detach
 * their listeners after clearing the activity's fields.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class TimeLineActivity_ViewBinding implements Unbinder {
  public TimeLineActivity target;

  public View shareView;
  public View addView;
  public View closeView;

  @UiThread
  public TimeLineActivity_ViewBinding(TimeLineActivity target) {
    // Binds against the activity's decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLineActivity_ViewBinding(final TimeLineActivity target, View source) {
    this.target = target;

    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    View view;
    // Butter Knife throws if the id is missing; the description string names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivDecrease' and method 'onClick'");
    target.ivDecrease = Utils.castView(view, R.id.iv_share, "field 'ivDecrease'", AppCompatImageView.class);
    shareView = view;
    // The three listeners all forward to the same onClick, which switches on the view id; Butter
    // Knife's debouncing drops clicks that come too soon after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", AppCompatImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineActivity target = this.target;
    // target is cleared first, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecyclerview = null;
    target.baseSwipe = null;
    target.ivDecrease = null;
    target.ivAdd = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.rlRootView = null;

    // Listeners are detached so the views no longer call into the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    addView.setOnClickListener(null);
    addView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
