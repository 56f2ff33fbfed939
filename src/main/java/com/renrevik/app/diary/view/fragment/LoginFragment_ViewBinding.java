/*
 * Links LoginFragment's two input fields, login button and forgot-password text to their views by
 * ID. Both clickable views route clicks to LoginFragment.onClick. unbind clears the fields and
 * removes both click listeners.
 */
package com.renrevik.app.diary.view.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.ClearEditTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  /**
   * Kept so unbind can remove the click listeners after the fragment fields are cleared.
   */
  public View btnLoginView;
  public View tvForgetPwdView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", ClearEditTextView.class);
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", ClearEditTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", RelativeLayout.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that arrive right after another one, which keeps
    // repeated taps from sending several login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    tvForgetPwdView = view;
    // The forgot-password view is sent to the same onClick, which switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // unbind works once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginPassword = null;
    target.etLoginUsername = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;

    // Removing the listeners drops their references to the fragment held inside the anonymous
    // classes.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgetPwdView.setOnClickListener(null);
    tvForgetPwdView = null;
  }
}
