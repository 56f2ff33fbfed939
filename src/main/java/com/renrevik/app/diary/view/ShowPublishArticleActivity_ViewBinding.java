/*
 * Connects the article screen's views to the fields of ShowPublishArticleActivity and sends clicks
 * on five image views to its onClick method. The constructor looks up each view by id in a source
 * hierarchy and casts it to the field's type. For the clickable views, it also keeps its own
 * reference and installs a debouncing listener. unbind reverses all of this once, and it must not
 * be called twice.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class ShowPublishArticleActivity_ViewBinding implements Unbinder {
  /**
   * The target stays non-null from construction until unbind, so a null value here marks the
   * bindings as already cleared.
   */
  public ShowPublishArticleActivity target;

  /**
   * These five references are kept apart from the activity's fields so that unbind can still
   * detach the listeners after those fields have been nulled.
   */
  public View viewIvWrite;

  public View viewIvShare;

  public View viewIvPost;

  public View viewIvClose;

  public View viewIvSave;

  @UiThread
  public ShowPublishArticleActivity_ViewBinding(ShowPublishArticleActivity target) {
    // This overload uses the window's decor view as the source, so the activity's content view
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowPublishArticleActivity_ViewBinding(final ShowPublishArticleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when no view with this id exists under source or when the view
    // is not of the given class, and the quoted text names the field in that error.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    // Clickable views are found untyped first and then cast, so that a failed lookup names both
    // the field and the onClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
    target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
    viewIvWrite = view;
    // DebouncingOnClickListener drops quick repeat taps, and each of the five listeners passes the
    // tapped view unchanged to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This uses the captured final target parameter, not this.target, so the call does not
        // depend on the binding's field, which unbind clears.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_post, "field 'ivPost' and method 'onClick'");
    target.ivPost = Utils.castView(view, R.id.iv_post, "field 'ivPost'", AppCompatImageView.class);
    viewIvPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
    viewIvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The rlArticle field is filled from the fl_article id and is typed as a ScrollView.
    target.rlArticle = Utils.findRequiredViewAsType(source, R.id.fl_article, "field 'rlArticle'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowPublishArticleActivity target = this.target;
    // A second unbind finds target already null and throws, which makes clearing a one-time step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any view is released, so the check above catches a repeated call
    // even if a later step throws.
    this.target = null;

    target.tvTop = null;
    target.baseRecyclerview = null;
    target.baseSwipe = null;
    target.ivWrite = null;
    target.ivShare = null;
    target.ivPost = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.llDiaryContainer = null;
    target.etComment = null;
    target.ivSave = null;
    target.llInputContainer = null;
    target.flContainer = null;
    target.llBottom = null;
    target.rlArticle = null;

    // Listeners are detached through the kept references, because target.ivWrite and the other
    // fields were nulled above and can no longer be used to reach the views.
    viewIvWrite.setOnClickListener(null);
    viewIvWrite = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvPost.setOnClickListener(null);
    viewIvPost = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvSave.setOnClickListener(null);
    viewIvSave = null;
  }
}
