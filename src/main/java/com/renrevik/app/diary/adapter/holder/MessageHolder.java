/*
 * Fills one notification row with an optional image, the text content and the creation time. An
 * enter label and its divider line appear only when the notification carries a URL. Nothing here
 * sets click handlers; the constructor only binds the views.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.NotificationItemBean;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.util.TimeUtils;

import java.io.Serializable;

public class MessageHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;

    @BindView(R.id.tv_enter)
    public AppCompatTextView tvEnter;

    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;

    @BindView(R.id.ll_title_container)
    public LinearLayout llTitleContainer;

    @BindView(R.id.v_line)
    public View vLine;

    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;

    public Context context;

    public MessageHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * object must be a NotificationItemBean or the cast throws, and null leaves the row unchanged.
     */
    public void bindData(Serializable object, int type, String uid) {
        if (object != null) {
            final NotificationItemBean bean = (NotificationItemBean) object;
            final String content_url = bean.content_url;
            // TextUtils.isEmpty treats null and "" alike. Setting visibility in both branches
            // keeps a recycled row from showing a previous item's image.
            if (TextUtils.isEmpty(content_url)) {
                ivHead.setVisibility(View.GONE);
            } else {
                ivHead.setVisibility(View.VISIBLE);
                ivHead.setImage(content_url);
            }

            tvContent.setText(bean.notification_content);

            final String notification_url = bean.notification_url;

            // The label and divider are shown or hidden together, in both branches, for the same
            // recycling reason.
            if (TextUtils.isEmpty(notification_url)) {
                tvEnter.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
            } else {
                tvEnter.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
            }

            tvTime.setText(TimeUtils.formatTimestamp(bean.create_time, TimeUtils.isoDateTimeFormat));

        }
    }
}
