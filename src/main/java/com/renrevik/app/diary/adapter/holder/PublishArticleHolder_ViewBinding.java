/*
 * Connects a PublishArticleHolder to its layout. The constructor resolves the four text views and
 * the RichEditor by id into the holder's fields, and unbind nulls them, allowing only one call.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

public class PublishArticleHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public PublishArticleHolder target;

  @UiThread
  public PublishArticleHolder_ViewBinding(PublishArticleHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view has another type.
    target.tvArticleType = Utils.findRequiredViewAsType(source, R.id.tv_article_type, "field 'tvArticleType'", AppCompatTextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
    target.reText = Utils.findRequiredViewAsType(source, R.id.re_text, "field 'reText'", RichEditor.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears this.target first so a second unbind fails at the check.
    PublishArticleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticleType = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvTitle = null;
    target.reText = null;
  }
}
