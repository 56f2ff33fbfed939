/*
 * Attaches FamousHolder's ten view fields to the views in its row and later detaches them.
 * ButterKnife.bind in the holder's constructor creates this class with the holder and its item
 * view. The constructor assigns each field from its id under that view, and unbind nulls the
 * fields again, at most once.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class FamousHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, so a second call throws.
     */
    public FamousHolder holder;

    @UiThread
    public FamousHolder_ViewBinding(FamousHolder target, View source) {
        this.holder = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // the view has another class.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", AppCompatTextView.class);
        target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", LinearLayout.class);
        // vLine is a plain View, so no class check is needed and findRequiredView is used.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
        target.ivFocus = Utils.findRequiredViewAsType(source, R.id.iv_focus, "field 'ivFocus'", AppCompatImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
        target.tvShareBy = Utils.findRequiredViewAsType(source, R.id.tv_share_by, "field 'tvShareBy'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FamousHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above rejects any later call.
        holder = null;
        target.tvContent = null;
        target.tvAuthor = null;
        target.llTitleContainer = null;
        target.vLine = null;
        target.ivHead = null;
        target.tvNickname = null;
        target.tvTime = null;
        target.ivFocus = null;
        target.ivShare = null;
        target.tvShareBy = null;
    }
}
