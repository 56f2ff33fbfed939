/*
 * Links FamousFragment's recycler view and swipe-layout fields to the views with matching IDs
 * under a source view, and clears them again on unbind.
 */
package com.renrevik.app.diary.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class FamousFragment_ViewBinding implements Unbinder {
  public FamousFragment target;

  @UiThread
  public FamousFragment_ViewBinding(FamousFragment target, View source) {
    this.target = target;

    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamousFragment target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseRecyclerview = null;
    target.baseSwipe = null;
  }
}
