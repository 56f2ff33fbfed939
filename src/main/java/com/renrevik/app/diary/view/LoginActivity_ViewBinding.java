/*
 * Connects a LoginActivity's views to its fields and its click handling. The constructor looks up
 * each view id under a root view and stores the result on the activity. For the close, WeChat and
 * QQ images it also keeps the view here and sends that view's clicks to the activity's onClick.
 * unbind reverses all of this: it nulls the activity's fields and removes the three listeners, and
 * it may run only once per binding.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.ImageView;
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

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind call
     * is detected.
     */
    public LoginActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners afterwards.
     */
    public View closedView;
    public View wechatView;
    public View qqView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The window's decor view is the search root, so every id may sit anywhere in the
        // activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // This throws if the id is absent under source; the description string names the field and
        // the method for that error message.
        View clickView = Utils.findRequiredView(source, R.id.iv_closed, "field 'ivClosed' and method 'onClick'");
        target.ivClosed = Utils.castView(clickView, R.id.iv_closed, "field 'ivClosed'", ImageView.class);
        this.closedView = clickView;
        // The anonymous listener captures target, so the view holds on to the activity until
        // unbind clears the listener. All three listeners call the same onClick, which has to tell
        // the buttons apart by view id.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.loginIndicator = Utils.findRequiredViewAsType(source, R.id.login_indicator, "field 'loginIndicator'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
        // Unlike ivClosed, this field is cast to AppCompatImageView, so the layout must use that
        // class or a subclass for this id.
        clickView = Utils.findRequiredView(source,R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
        target.ivWechat = Utils.castView(clickView, R.id.iv_wechat, "field 'ivWechat'", AppCompatImageView.class);
        this.wechatView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        clickView = Utils.findRequiredView(source,R.id.iv_qq, "field 'ivQq' and method 'onClick'");
        target.ivQq = Utils.castView(clickView, R.id.iv_qq, "field 'ivQq'", AppCompatImageView.class);
        this.qqView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlThirdLogin = Utils.findRequiredViewAsType(source,R.id.rl_third_login, "field 'rlThirdLogin'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity boundTarget = this.target;
        // A null target means unbind already ran; a second call is treated as an error rather than
        // ignored.
        if (boundTarget == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            boundTarget.ivClosed = null;
            boundTarget.ivLogo = null;
            boundTarget.loginIndicator = null;
            boundTarget.viewPager = null;
            boundTarget.ivWechat = null;
            boundTarget.ivQq = null;
            boundTarget.rlThirdLogin = null;
            // Removing each listener drops the view's reference to the activity held through the
            // captured target.
            this.closedView.setOnClickListener(null);
            this.closedView = null;
            this.wechatView.setOnClickListener(null);
            this.wechatView = null;
            this.qqView.setOnClickListener(null);
            this.qqView = null;
        }
    }
}
