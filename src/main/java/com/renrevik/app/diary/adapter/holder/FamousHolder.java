/*
 * Shows one quote entry in a RecyclerView row: content, author, the poster's avatar, nickname and
 * time. Its action icons depend on the list type. With type 1 the row shows a follow icon, hidden
 * for the current user's own entries and tinted by bean.isFocus; tapping it flips isFocus, retints
 * the icon and reports the new state through onResultWithFlag. Any other type hides the follow
 * icon and shows either a share icon, which reports the bean through onResult, or a shared-by
 * label. Tapping the quote text copies it to the clipboard and shows a toast.
 */
package com.renrevik.app.diary.adapter.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.FamousItemBean;
import com.renrevik.app.diary.widget.CustomDraweeView;

import app.callback2.SerializableCallback;
import app.util.AppPrefs;
import app.util.TimeUtils;
import app.dialog.ToastHelper;

import java.io.Serializable;

public class FamousHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_content)
    public AppCompatTextView tvContent;

    @BindView(R.id.tv_author)
    public AppCompatTextView tvAuthor;

    @BindView(R.id.ll_title_container)
    public LinearLayout llTitleContainer;

    @BindView(R.id.v_line)
    public View vLine;

    @BindView(R.id.iv_head)
    public CustomDraweeView ivHead;

    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;

    @BindView(R.id.tv_time)
    public AppCompatTextView tvTime;

    @BindView(R.id.iv_focus)
    public AppCompatImageView ivFocus;

    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;

    @BindView(R.id.tv_share_by)
    public AppCompatTextView tvShareBy;

    public Context context;

    /**
     * Defaults to 0 and is replaced in the constructor. With no stored id it stays 0, so entries
     * whose user_id is 0 count as the current user's own.
     */
    public int currentUserId = 0;

    public FamousHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.context = context;
        currentUserId = AppPrefs.getInt(context, AppPrefs.pres_user_id, 0);
        ButterKnife.bind(this, itemView);
        // Consumes clicks on the item itself
        itemView.setOnClickListener(v -> {

        });
    }

    public void bindData(Serializable object, SerializableCallback callback, int type) {
        if (object != null) {
            final FamousItemBean bean = (FamousItemBean) object;

            tvContent.setText(bean.content);
            tvAuthor.setText(bean.author);
            tvNickname.setText(bean.nickname);
            ivHead.setImage(bean.headimg);
            tvTime.setText(TimeUtils.formatTimestamp(bean.create_time, TimeUtils.isoDateTimeFormat));
            // Type 1 shows only the follow icon; every other type shows the share icon or the
            // shared-by label instead.
            if (type == 1) {
                ivShare.setVisibility(View.GONE);
                tvShareBy.setVisibility(View.GONE);
                ivFocus.setVisibility(bean.user_id == currentUserId ? View.INVISIBLE : View.VISIBLE);
                // isFocus 0 gives the grey 999999 tint, and any other value gives 9ED9F7.
                ivFocus.setImageTintList(ColorStateList.valueOf(context.getResources()
                        .getColor(bean.isFocus == 0 ? R.color.color_black_999999 : R.color.color_9ED9F7)));
            } else {
                ivFocus.setVisibility(View.GONE);
                // The share icon appears only when both famous_user_id and approval are 0. For
                // example, famous_user_id 5 shows the shared-by label instead.
                if (bean.famous_user_id == 0 && bean.approval == 0) {
                    ivShare.setVisibility(View.VISIBLE);
                    tvShareBy.setVisibility(View.GONE);
                } else {
                    ivShare.setVisibility(View.GONE);
                    tvShareBy.setVisibility(View.VISIBLE);
                }
            }

            ivFocus.setOnClickListener(view -> {
                // Only 1 counts as followed; any other value becomes 1 and is reported as true.
                final boolean isFocus = bean.isFocus == 1;
                if (isFocus) {
                    // The bean is updated before the callback, so the callback and any later
                    // rebind both see the new state.
                    bean.isFocus = 0;
                    ivFocus.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_black_999999)));

                    if (callback != null) {
                        callback.onResultWithFlag(bean, false);
                    }

                } else {
                    bean.isFocus = 1;
                    ivFocus.setImageTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.color_9ED9F7)));

                    if (callback != null) {
                        callback.onResultWithFlag(bean, true);
                    }
                }
            });

            ivShare.setOnClickListener(view -> {
                if (callback != null) {
                    callback.onResult(bean);
                }
            });

            tvContent.setOnClickListener(v -> copyToClipboard(bean.content));
        }
    }

    /**
     * Any failure, including a missing clipboard service, is caught and printed, and the toast
     * appears only after the clip is set.
     */
    private void copyToClipboard(String content) {

        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("text_label", content);
            cmb.setPrimaryClip(clipData);
            ToastHelper.getInstance(context).showShort(context.getString(R.string.num_copied));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
