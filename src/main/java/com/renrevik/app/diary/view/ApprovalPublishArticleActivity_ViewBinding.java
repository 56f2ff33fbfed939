/*
 * Binds ApprovalPublishArticleActivity's views by id onto its fields and routes taps on iv_share,
 * iv_add and iv_close through debouncing listeners to target.onClick. unbind clears the fields and
 * removes those three listeners, and it throws if called a second time. The one-argument
 * constructor searches the activity window's decor view, so the layout must be set before it runs.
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

public class ApprovalPublishArticleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor; unbind nulls it, and a null value means the bindings are cleared.
   */
  public ApprovalPublishArticleActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * target's fields are nulled.
   */
  public View ivShareView;
  public View ivAddView;
  public View ivCloseView;

  @UiThread
  public ApprovalPublishArticleActivity_ViewBinding(ApprovalPublishArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApprovalPublishArticleActivity_ViewBinding(final ApprovalPublishArticleActivity target, View source) {
    this.target = target;

    // Every lookup here is required and fails with an exception naming the field if the id is
    // missing from the layout or has another type.
    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    View view;
    // iv_share is stored in the field ivDecrease, while its saved view is kept as ivShareView.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivDecrease' and method 'onClick'");
    target.ivDecrease = Utils.castView(view, R.id.iv_share, "field 'ivDecrease'", AppCompatImageView.class);
    ivShareView = view;
    // Each listener drops rapid repeat taps and forwards to target.onClick, which handles only the
    // close id.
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
    // These two are bound without listeners.
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalPublishArticleActivity target = this.target;
    // Calling unbind twice throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecyclerview = null;
    target.baseSwipe = null;
    target.ivDecrease = null;
    target.ivAdd = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.rlRootView = null;

    // Listener removal uses the saved views, so it still works after the target's fields were
    // nulled above.
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
