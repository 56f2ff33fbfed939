/*
 * Shows one comment under a published article and lets the user select it or star it. bind fills
 * the views from a PublishArticleBean comment and tints the star and count grey or blue by
 * isUserStar. It also sets two listeners that report to an optional CommentCallback. A star tap
 * flips isUserStar, moves comment_star by one on the bean itself, and calls onCommentAction with 1
 * for a new star and 0 for a removed one.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.PublishArticleBean;
import app.callback2.CommentCallback;
import app.util.TimeUtils;
import com.renrevik.app.diary.widget.CustomDraweeView;

import java.io.Serializable;

public class PublishArticleCommentHolder extends RecyclerView.ViewHolder {
    public Context context;
    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.iv_star)
    public AppCompatImageView ivStar;
    @BindView(R.id.tv_star_count)
    public AppCompatTextView tvStarCount;
    @BindView(R.id.tv_comment_content)
    public AppCompatTextView tvCommentContent;
    @BindView(R.id.tv_reply_content)
    public AppCompatTextView tvReplyContent;
    @BindView(R.id.rl_comment_container)
    public RelativeLayout rlCommentContainer;

    public PublishArticleCommentHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * key must be a PublishArticleBean.DataBean.CommentBean. callback may be null, and every call
     * to it is guarded.
     */
    public void bind(Serializable key, CommentCallback callback) {
        if (key != null) {
            PublishArticleBean.DataBean.CommentBean item = (PublishArticleBean.DataBean.CommentBean) key;
            ivHead.setImage(item.comment_user_headimg);
            tvNickname.setText(item.comment_user_nickname);
            tvCommentContent.setText(item.comment_content);
            tvStarCount.setText(String.valueOf(item.comment_star));
            tvTime.setText(TimeUtils.formatTimestamp(item.comment_time, TimeUtils.isoDateTimeFormat));

            if (TextUtils.isEmpty(item.reply_user_content)) {
                tvReplyContent.setVisibility(View.GONE);
            } else {
                tvReplyContent.setVisibility(View.VISIBLE);
                tvReplyContent.setText(item.reply_nickname + ":" + item.reply_user_content);
            }
            // Only the exact string "N" counts as not starred. Any other value, null included,
            // takes the else branch and gets the blue tint.
            if ("N".equals(item.isUserStar)) {
                tvStarCount.setTextColor(context.getResources().getColor(R.color.color_black_999999));
                ivStar.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_black_999999)));
            } else {
                tvStarCount.setTextColor(context.getResources().getColor(R.color.color_9ED9F7));
                ivStar.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_9ED9F7)));
            }


            // Listeners are replaced on each bind, so a recycled row always reports the item it
            // was last bound to, not an earlier one.
            rlCommentContainer.setOnClickListener(v -> {
                if (callback != null)
                    callback.onCommentSelected(item);
            });
            // Changes only the captured bean; the count text and tint on screen are redrawn from
            // it the next time bind runs. Example: isUserStar "N" and comment_star 4 become "Y"
            // and 5, then onCommentAction(item, 1). A second tap goes back to "N" and 4 with
            // onCommentAction(item, 0).
            ivStar.setOnClickListener(v -> {
                if ("N".equals(item.isUserStar)) {
                    // The bean is updated before the callback so the callback sees the new star
                    // state and count.
                    item.isUserStar = "Y";
                    item.comment_star++;
                    if (callback != null)
                        callback.onCommentAction(item, 1);
                } else {
                    item.isUserStar = "N";
                    item.comment_star--;
                    if (callback != null)
                        callback.onCommentAction(item, 0);
                }
            });
        }
    }
}
