/*
 * Wires ProfileActivity's annotated fields to views in its layout and routes taps on five of them
 * to the activity's onClick. The constructor looks up each required view by id in the source view,
 * casts it to the field's type and stores it on the target. Clickable views also get a debouncing
 * listener and are kept in this class's fields. unbind undoes this once: it nulls the target's
 * view fields and detaches each stored listener, and a second call throws.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  public ProfileActivity target;

  /**
   * Kept only so unbind can remove the listener from the same view it was attached to; the other
   * four view fields serve the same purpose.
   */
  public View orderVipView;

  public View nicknameView;

  public View genderView;

  public View clearAccountView;

  public View closeView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: ButterKnife's Utils throws with the quoted description, which names
    // the field, when the id is missing or the view has another type.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
    target.ivVipSign = Utils.findRequiredViewAsType(source, R.id.iv_vip_sign, "field 'ivVipSign'", AppCompatImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AppCompatTextView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", AppCompatImageView.class);
    // Clickable views are first found as plain View, so the same reference can be cast for the
    // field, saved for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_order_vip, "field 'rlOrderVip' and method 'onClick'");
    target.rlOrderVip = Utils.castView(view, R.id.rl_order_vip, "field 'rlOrderVip'", RelativeLayout.class);
    orderVipView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // finished being handled, so a quick double tap does not open two dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same onClick, and the activity tells them apart by view id.
        target.onClick(v);
      }
    });
    target.ivOut = Utils.findRequiredViewAsType(source, R.id.iv_out, "field 'ivOut'", AppCompatImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.ivNickname = Utils.findRequiredViewAsType(source, R.id.iv_nickname, "field 'ivNickname'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onClick'");
    target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'ivRating'", AppCompatImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", AppCompatTextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_gender, "field 'rlGender' and method 'onClick'");
    target.rlGender = Utils.castView(view, R.id.rl_gender, "field 'rlGender'", RelativeLayout.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_clear_account, "field 'rlClearAccount' and method 'onClick'");
    target.rlClearAccount = Utils.castView(view, R.id.rl_clear_account, "field 'rlClearAccount'", RelativeLayout.class);
    clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", AppCompatImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.scContainer = Utils.findRequiredViewAsType(source, R.id.sc_container, "field 'scContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-null view fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.ivHead = null;
    target.ivVipSign = null;
    target.tvName = null;
    target.tvId = null;
    target.rlUserInfo = null;
    target.ivExample = null;
    target.rlOrderVip = null;
    target.ivOut = null;
    target.tvNickname = null;
    target.ivNickname = null;
    target.rlNickname = null;
    target.ivRating = null;
    target.tvGender = null;
    target.ivGender = null;
    target.rlGender = null;
    target.ivAbout = null;
    target.rlClearAccount = null;
    target.ivContact = null;
    target.ivDelete = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.scContainer = null;

    // Removing the listeners matters because each anonymous listener captures the target, so a
    // view that outlived unbind would keep the activity reachable.
    orderVipView.setOnClickListener(null);
    orderVipView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
