/*
 * Binds MWebViewActivity's seven annotated views by id under a root view and sends clicks on the
 * close image to the activity's onClick. unbind nulls all seven fields, removes the close view's
 * listener and releases that view. A second unbind call throws.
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

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.ZoomableWebView;

public class MWebViewActivity_ViewBinding implements Unbinder {
    public MWebViewActivity target;

    /**
     * Kept only so unbind can remove its listener.
     */
    public View closeView;

    @UiThread
    public MWebViewActivity_ViewBinding(MWebViewActivity target) {
        // The search starts at the decor view, so the ids may be anywhere in the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MWebViewActivity_ViewBinding(final MWebViewActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is not of the given class; the
        // quoted string names the field in that message.
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ZoomableWebView.class);
        target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
        View clickView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(clickView, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        this.closeView = clickView;
        // The debouncing listener drops rapid repeat taps. Because it captures target, the close
        // view references the activity until unbind clears the listener.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
        target.llDiaryContainer = Utils.findRequiredViewAsType(source,R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MWebViewActivity boundTarget = this.target;
        // A null target marks bindings that were already cleared.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.tvTop = null;
            boundTarget.webView = null;
            boundTarget.ivWrite = null;
            boundTarget.ivShare = null;
            boundTarget.ivClose = null;
            boundTarget.llFunctionContainer = null;
            boundTarget.llDiaryContainer = null;
            // Removing the listener releases the view's hold on the activity.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
        }
    }
}
