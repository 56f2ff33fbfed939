/*
 * Binds SearchActivity's six annotated fields to views in its layout and sends taps on the close
 * icon to the activity's onClick. The constructor finds each view by id, failing with the quoted
 * field description if one is absent. It keeps the close view so unbind can detach its listener.
 * unbind clears the fields and the listener once; a second call throws because target is already
 * null.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.EditText;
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

public class SearchActivity_ViewBinding implements Unbinder {
  public SearchActivity target;

  public View closeView;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    closeView = view;
    // The debouncing listener keeps a quick second tap from starting the exit animation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlSearchContainer = Utils.findRequiredViewAsType(source, R.id.rl_search_container, "field 'rlSearchContainer'", RelativeLayout.class);
    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.rlRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.ivClose = null;
    target.rlSearchContainer = null;
    target.baseRecyclerview = null;
    target.rlRootView = null;
    target.baseSwipe = null;

    // Dropping the listener releases the anonymous class that captures the activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
