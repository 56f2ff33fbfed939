/*
 * Connects a RegFragment's view fields to the views with matching ids under a root view, and
 * routes register-button clicks to the fragment's onClick; unbind undoes both. Each lookup is
 * required, so a missing id or a view of the wrong type makes construction fail with the quoted
 * field name in the message.
 */
package com.renrevik.app.diary.view.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.ClearEditTextView;

public class RegFragment_ViewBinding implements Unbinder {
  public RegFragment target;

  /**
   * Kept so unbind can remove the click listener from the button after the fragment's fields are
   * cleared.
   */
  public View btnRegisterView;

  @UiThread
  public RegFragment_ViewBinding(final RegFragment target, View source) {
    this.target = target;

    View view;
    target.etRegPassword = Utils.findRequiredViewAsType(source, R.id.et_reg_password, "field 'etRegPassword'", EditText.class);
    target.cbShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_showPwd, "field 'cbShowPwd'", CheckBox.class);
    target.rlPwdFirst = Utils.findRequiredViewAsType(source, R.id.rl_pwd_first, "field 'rlPwdFirst'", RelativeLayout.class);
    target.etRegRePassword = Utils.findRequiredViewAsType(source, R.id.et_reg_re_password, "field 'etRegRePassword'", EditText.class);
    target.cbReShowPwd = Utils.findRequiredViewAsType(source, R.id.cb_re_showPwd, "field 'cbReShowPwd'", CheckBox.class);
    target.rlConfirmPwd = Utils.findRequiredViewAsType(source, R.id.rl_confirm_pwd, "field 'rlConfirmPwd'", RelativeLayout.class);
    target.etRegUsername = Utils.findRequiredViewAsType(source, R.id.et_reg_username, "field 'etRegUsername'", ClearEditTextView.class);
    // Looked up as a plain View first, because the same view needs both the typed field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", RelativeLayout.class);
    btnRegisterView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a double
    // tap sends one register request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    target.tvAgree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    target.tvPWDError = Utils.findRequiredViewAsType(source, R.id.tv_first_error, "field 'tvPWDError'", TextView.class);
    target.tvRePWDError = Utils.findRequiredViewAsType(source, R.id.tv_re_error, "field 'tvRePWDError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields keeps the fragment from holding views after its view is gone.
    target.etRegPassword = null;
    target.cbShowPwd = null;
    target.rlPwdFirst = null;
    target.etRegRePassword = null;
    target.cbReShowPwd = null;
    target.rlConfirmPwd = null;
    target.etRegUsername = null;
    target.btnRegister = null;
    target.cbAgree = null;
    target.tvAgree = null;
    target.tvPWDError = null;
    target.tvRePWDError = null;

    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
  }
}
