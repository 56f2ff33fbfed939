/*
 * Attaches MessageHolder's six view fields to the views in its row and later detaches them.
 * ButterKnife.bind in the holder's constructor creates this class, and unbind may run at most
 * once.
 */
package com.renrevik.app.diary.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class MessageHolder_ViewBinding implements Unbinder {
    /**
     * This is null after unbind, which makes a second unbind throw IllegalStateException.
     */
    public MessageHolder holder;

    @UiThread
    public MessageHolder_ViewBinding(MessageHolder target, View source) {
        this.holder = target;

        // A missing id or a view of another class throws IllegalStateException naming the quoted
        // field.
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
        target.tvEnter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tvEnter'", AppCompatTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
        target.llTitleContainer = Utils.findRequiredViewAsType(source, R.id.ll_title_container, "field 'llTitleContainer'", LinearLayout.class);
        // vLine is a plain View, so findRequiredView skips the class check.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above catches any repeat call.
        holder = null;
        target.ivHead = null;
        target.tvEnter = null;
        target.tvTime = null;
        target.llTitleContainer = null;
        target.vLine = null;
        target.tvContent = null;
    }
}
