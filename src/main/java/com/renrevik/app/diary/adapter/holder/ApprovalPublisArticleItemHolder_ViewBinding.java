/*
 * Attaches ApprovalPublisArticleItemHolder's view fields to the views in its row and later
 * detaches them. ButterKnife.bind in the holder's constructor creates this class with the holder
 * and its item view. The constructor then looks up each id under that view and assigns the
 * matching field, and unbind sets the fields back to null. Binding happens once per holder, and
 * unbind may run at most once.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class ApprovalPublisArticleItemHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being bound. unbind sets it to null, which is how a second unbind is
     * detected.
     */
    public ApprovalPublisArticleItemHolder holder;

    @UiThread
    public ApprovalPublisArticleItemHolder_ViewBinding(ApprovalPublisArticleItemHolder target,
                                                      View source) {
        this.holder = target;

        // Each lookup throws IllegalStateException if the id is absent or the view has a different
        // class, and the quoted text names the field in that message.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_comment_content, "field 'tvContent'", AppCompatTextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickName'", AppCompatTextView.class);
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", AppCompatTextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", AppCompatTextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rlMoreImage = Utils.findRequiredViewAsType(source, R.id.ll_more_image, "field 'rlMoreImage'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApprovalPublisArticleItemHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        holder = null;
        // After this point, bindData on the holder would fail on null views.
        target.tvTime = null;
        target.tvContent = null;
        target.tvNickName = null;
        target.tvCommentCount = null;
        target.tvTitle = null;
        target.ivHead = null;
        target.recyclerView = null;
        target.rlMoreImage = null;
    }
}
