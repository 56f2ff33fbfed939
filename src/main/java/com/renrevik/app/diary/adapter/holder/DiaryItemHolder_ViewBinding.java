/*
 * Attaches DiaryItemHolder's nine view fields to the views in its row and later detaches them.
 * ButterKnife.bind in the holder's constructor creates this class with the holder and its item
 * view. The constructor assigns each field from its id under that view, and unbind nulls the
 * fields again, at most once.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class DiaryItemHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, so a second unbind throws IllegalStateException.
     */
    public DiaryItemHolder holder;

    @UiThread
    public DiaryItemHolder_ViewBinding(DiaryItemHolder target, View source) {
        this.holder = target;

        // A missing id or a view of another class throws IllegalStateException naming the quoted
        // field, so the layout and the holder must agree.
        target.ivDiaryImg = Utils.findRequiredViewAsType(source, R.id.iv_diary_img, "field 'ivDiaryImg'", CustomDraweeView.class);
        target.ivBookMark = Utils.findRequiredViewAsType(source, R.id.iv_book_mark, "field 'ivBookMark'", AppCompatImageView.class);
        target.rlTimeContainer = Utils.findRequiredViewAsType(source, R.id.rl_time_container, "field 'rlTimeContainer'", RelativeLayout.class);
        target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", AppCompatTextView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", AppCompatTextView.class);
        target.llControl = Utils.findRequiredViewAsType(source, R.id.ll_control_container, "field 'llControl'", LinearLayout.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryItemHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call.
        holder = null;
        // Every field assigned in the constructor is reset here, releasing the row's views.
        target.ivDiaryImg = null;
        target.ivBookMark = null;
        target.rlTimeContainer = null;
        target.rlContainer = null;
        target.tvContent = null;
        target.tvDate = null;
        target.tvDay = null;
        target.llControl = null;
        target.ivDelete = null;
    }
}
