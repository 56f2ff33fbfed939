/*
 * Shows one comment row in the user's own comment list. The constructor fills the public view
 * fields from the row layout, and bind writes a comment bean into them. The reply line appears
 * only when the comment has reply text.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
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
import com.renrevik.app.diary.bean.MineCommentsBean;
import app.util.TimeUtils;
import com.renrevik.app.diary.widget.CustomDraweeView;

import java.io.Serializable;

public class MineCommentHolder extends RecyclerView.ViewHolder {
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

    public MineCommentHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        itemView.setOnClickListener(v -> {

        });
        // Fills every @BindView field from itemView, so bind must not run before the constructor
        // finishes or the fields are still null.
        ButterKnife.bind(this, itemView);
    }

    /**
     * key must be a MineCommentsBean.DataBean.CommentBean or the cast throws ClassCastException; a
     * null key leaves the row showing whatever it held before.
     */
    public void bind(Serializable key) {
        if (key != null) {
            MineCommentsBean.DataBean.CommentBean item = (MineCommentsBean.DataBean.CommentBean) key;
            ivHead.setImage(item.comment_user_headimg);
            tvNickname.setText(item.comment_user_nickname);
            tvCommentContent.setText(item.comment_content);
            tvStarCount.setText(String.valueOf(item.comment_star));
            tvTime.setText(TimeUtils.formatTimestamp(item.comment_time, TimeUtils.isoDateTimeFormat));
            // TextUtils.isEmpty is true for both null and "", so either hides the reply. Both
            // branches set visibility because a recycled row may still carry the state of an
            // earlier comment.
            if (TextUtils.isEmpty(item.reply_user_content)) {
                tvReplyContent.setVisibility(View.GONE);
            } else {
                tvReplyContent.setVisibility(View.VISIBLE);
                // For example, reply_nickname "nick" and reply_user_content "hi" give "nick:hi". A
                // null nickname is joined by string concatenation as "null:hi".
                tvReplyContent.setText(item.reply_nickname + ":" + item.reply_user_content);
            }

        }
    }
}
