/*
 * Shows one timeline category card: a background image sized to the screen width less 20dp, the
 * content text and the creation time. Tapping the card opens TimeLineItemActivity for that item.
 * The delete icon is shown whenever edit_type is not 0, but a tap on it reports the item and its
 * position to the listener only when edit_type is exactly 1.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.TimeCateBean;
import app.callback2.ValueIndexCallback;
import app.util.CommonUtils;
import app.util.TimeUtils;
import com.renrevik.app.diary.view.TimeLineItemActivity;
import com.renrevik.app.diary.widget.CustomDraweeView;

import com.blankj.utilcode.util.ScreenUtils;

import java.io.Serializable;

public class TimeLineCateHolder extends RecyclerView.ViewHolder {
    public Context context;
    /**
     * Receives the delete request for an item; may be null, in which case delete taps do nothing.
     */
    public ValueIndexCallback listener;
    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;
    @BindView(R.id.iv_bg)
    public CustomDraweeView ivBg;
    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;
    @BindView(R.id.iv_delete)
    public AppCompatImageView ivDelete;

    public TimeLineCateHolder(@NonNull View itemView, Context context, ValueIndexCallback listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        ButterKnife.bind(this, itemView);
    }

    /**
     * key must be a TimeCateBean or the cast throws; position is the adapter position at bind
     * time.
     */
    public void bind(Serializable key, int position, String holderType) {
        if (key != null) {
            final TimeCateBean item = (TimeCateBean) key;
            // The width passed is ScreenUtils.getScreenWidth() minus CommonUtils.dpToPx(context,
            // 20).
            ivBg.setImageWithWidth(item.url,
                    ScreenUtils.getScreenWidth() - CommonUtils.dpToPx(context, 20.0F));
            tvContent.setText(item.content);
            tvTime.setText(TimeUtils.formatTimestamp(item.create_time, TimeUtils.isoDateTimeFormat));
            itemView.setOnClickListener(v -> {
                context.startActivity(TimeLineItemActivity.getStartIntent(context, item));
            });


            // edit_type 0 hides the icon and any other value shows it. A value such as 2 therefore
            // shows an icon whose tap, per the check below, does nothing.
            ivDelete.setVisibility(item.edit_type == 0 ? View.GONE : View.VISIBLE);
            ivDelete.setOnClickListener(v -> {
                        if (item.edit_type == 1) {
                            // position is captured when bind runs, so the listener receives the
                            // position from the last bind of this row.
                            if (listener != null)
                                listener.onValueIndex(item, position);
                        }

                    }
            );


        }
    }

}
