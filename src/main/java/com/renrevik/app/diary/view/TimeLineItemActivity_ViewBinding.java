/*
 * Binds TimeLineItemActivity's views by id into its public fields and routes clicks on the share,
 * add and close icons to its onClick. A debouncing listener wraps each icon click. Each bind
 * lookup fails if the id is missing or the view has the wrong type. The clicked views are kept so
 * that unbind can detach their listeners. Unbind also clears the activity fields and throws if it
 * is called a second time.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class TimeLineItemActivity_ViewBinding implements Unbinder {
  public TimeLineItemActivity target;
  public View ivShareView;
  public View ivAddView;
  public View ivCloseView;

  @UiThread
  public TimeLineItemActivity_ViewBinding(TimeLineItemActivity target) {
    // Uses the window's decor view as the root, so every id must be found in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeLineItemActivity_ViewBinding(final TimeLineItemActivity target, View source) {
    this.target = target;
    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivDecrease' and method 'onClick'");
    target.ivDecrease = Utils.castView(view, R.id.iv_share, "field 'ivDecrease'", AppCompatImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", AppCompatImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeLineItemActivity target = this.target;
    // A null target means unbind already ran; the fields below would then be cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecyclerview = null;
    target.baseSwipe = null;
    target.ivDecrease = null;
    target.ivAdd = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.rlRootView = null;

    // Detaching the listeners keeps the views from holding the released activity through the click
    // callbacks.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
