/*
 * Connects FamousActivity's annotated fields and its click handler to the views of the layout, and
 * undoes that on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor looks up each required id and fails with a message naming the field if
 * a view is missing or has the wrong type. Clicks on the close and add icons are routed to
 * FamousActivity.onClick. unbind nulls the fields and detaches both listeners, and it may run only
 * once.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomViewPager;

public class FamousActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  public FamousActivity target;

  /**
   * Kept so unbind can detach the listener from this exact view.
   */
  public View ivCloseView;

  public View ivAddView;

  @UiThread
  public FamousActivity_ViewBinding(FamousActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousActivity_ViewBinding(final FamousActivity target, View source) {
    this.target = target;

    View view;
    target.tbIndicator = Utils.findRequiredViewAsType(source, R.id.tb_indicator, "field 'tbIndicator'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    ivCloseView = view;
    // The debouncing listener suppresses repeated clicks delivered in quick succession before
    // forwarding one to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", AppCompatImageView.class);
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbIndicator = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.viewPager = null;
    target.rlRootView = null;
    target.ivAdd = null;

    // Removing the listeners drops their references to the activity along with the view fields.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
