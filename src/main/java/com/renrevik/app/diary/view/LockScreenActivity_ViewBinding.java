/*
 * Binds LockScreenActivity's password field and container to their layout views, using the
 * window's decor view when no root is given. Each lookup fails with a message naming the field if
 * the view is missing or has another type. unbind clears both fields once.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class LockScreenActivity_ViewBinding implements Unbinder {
  public LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.etPrivatePwd = Utils.findRequiredViewAsType(source, R.id.et_private_pwd, "field 'etPrivatePwd'", AppCompatEditText.class);
    target.rlPwdFirst = Utils.findRequiredViewAsType(source, R.id.rl_pwd_first, "field 'rlPwdFirst'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // A second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPrivatePwd = null;
    target.rlPwdFirst = null;
  }
}
