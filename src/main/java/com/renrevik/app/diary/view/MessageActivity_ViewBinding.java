/*
 * Binds MessageActivity's five annotated views by id under a root view and routes clicks on the
 * close image to its onClick. unbind nulls those fields, removes the listener and rejects a second
 * call.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomViewPager;

public class MessageActivity_ViewBinding implements Unbinder {
    public MessageActivity target;

    public View closeView;

    @UiThread
    public MessageActivity_ViewBinding(MessageActivity target) {
        // Uses the decor view as the root, so lookups cover the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageActivity_ViewBinding(final MessageActivity target, View source) {
        this.target = target;
        target.tbIndicator = Utils.findRequiredViewAsType(source,R.id.tb_indicator, "field 'tbIndicator'", TabLayout.class);
        // A missing id throws here, with the quoted field and method names in the message.
        View clickView = Utils.findRequiredView(source,R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(clickView, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        this.closeView = clickView;
        // The debouncing listener drops rapid repeat taps and keeps a reference to target until
        // unbind removes it.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFunctionContainer = Utils.findRequiredViewAsType(source,R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source,R.id.view_pager, "field 'viewPager'", CustomViewPager.class);
        // rlRootView must be bound because the activity builds its reveal helper on it in
        // onCreate.
        target.rlRootView = Utils.findRequiredViewAsType(source,R.id.rl_root_view, "field 'rlRootView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageActivity boundTarget = this.target;
        // A null target means unbind has already run.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.tbIndicator = null;
            boundTarget.ivClose = null;
            boundTarget.llFunctionContainer = null;
            boundTarget.viewPager = null;
            boundTarget.rlRootView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
