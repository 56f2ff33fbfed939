/*
 * Binds ImageDetailActivity's pager field to its layout view and clears it on unbind. The
 * one-argument constructor searches from the window's decor view, and a missing or wrongly typed
 * view fails with a message naming the field.
 */
package com.renrevik.app.diary.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomViewPager;

public class ImageDetailActivity_ViewBinding implements Unbinder {
  public ImageDetailActivity target;

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageDetailActivity_ViewBinding(ImageDetailActivity target, View source) {
    this.target = target;

    target.detailPicturePager = Utils.findRequiredViewAsType(source, R.id.detail_picture_pager, "field 'detailPicturePager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDetailActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailPicturePager = null;
  }
}
