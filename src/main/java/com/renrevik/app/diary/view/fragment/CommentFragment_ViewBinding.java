/*
 * Fills CommentFragment's two bound view fields from the inflated layout and clears them again on
 * unbind. The constructor needs a source view that holds base_recyclerview and base_swipe with
 * those types, and unbind may be called only once.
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

public class CommentFragment_ViewBinding implements Unbinder {
    public CommentFragment target;

    @UiThread
    public CommentFragment_ViewBinding(CommentFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field in its message, when the id is
        // absent or the view has another type.
        target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", RecyclerView.class);
        target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentFragment target = this.target;
        // A second unbind throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views.
        target.baseRecyclerview = null;
        target.baseSwipe = null;
    }
}
