/*
 * Binds the views of MineActivity's layout to the activity's public fields and sends clicks on
 * thirteen of them to the activity's single onClick(View) method. The constructor looks up every
 * id under the given root and casts each view to its field's type. For each clickable view it also
 * keeps the view in a field of its own, so unbind can later detach the listener. unbind must run
 * once after binding: it clears the target reference, nulls every bound field on the activity and
 * removes each click listener; a second call throws.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.CustomDraweeView;

/**
 * A null target marks this binding as already released, and unbind checks that first.
 */
public class MineActivity_ViewBinding implements Unbinder {
    public MineActivity target;

    /**
     * Each view* field keeps a clickable view reachable apart from the activity's fields, so
     * unbind can still remove that view's listener after it has nulled target's fields.
     */
    public View viewHead;
    public View viewContact;
    public View viewClose;
    public View viewDelete;
    public View viewUserInfo;
    public View viewAlarm;
    public View viewPrivatePassword;
    public View viewHideExample;
    public View viewExportArtical;
    public View viewRating;
    public View viewAboutDiary;
    public View viewLogout;
    public View viewBuyNow;

    @UiThread
    public MineActivity_ViewBinding(MineActivity target) {
        // Searches from the window's decor view, so any id anywhere in the activity's window can
        // be found; the content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineActivity_ViewBinding(final MineActivity target, View source) {
        this.target = target;

        // view is reused for every clickable lookup, so it must be copied into its view* field
        // before the next lookup overwrites it.
        View view;
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CustomDraweeView.class);
        viewHead = view;
        // Clicks are debounced and then forwarded with the clicked view, so the activity's onClick
        // must tell all thirteen sources apart by view id. The anonymous listener captures target,
        // which keeps the activity reachable from this view until unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one call and get no view* field,
        // because unbind only has to null them on the activity.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", AppCompatTextView.class);
        target.scContainer = Utils.findRequiredViewAsType(source, R.id.sc_container, "field 'scContainer'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_contact, "field 'ivContact' and method 'onClick'");
        target.ivContact = Utils.castView(view, R.id.iv_contact, "field 'ivContact'", AppCompatImageView.class);
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onClick'");
        target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", AppCompatImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_user_info, "field 'rlUserInfo' and method 'onClick'");
        target.rlUserInfo = Utils.castView(view, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
        viewUserInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_alarm, "field 'rlAlarm' and method 'onClick'");
        target.rlAlarm = Utils.castView(view, R.id.rl_alarm, "field 'rlAlarm'", RelativeLayout.class);
        viewAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivLock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'ivLock'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_private_password, "field 'rlPrivatePassword' and method 'onClick'");
        target.rlPrivatePassword = Utils.castView(view, R.id.rl_private_password, "field 'rlPrivatePassword'", RelativeLayout.class);
        viewPrivatePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivExample = Utils.findRequiredViewAsType(source, R.id.iv_example, "field 'ivExample'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_hide_example, "field 'rlHideExample' and method 'onClick'");
        target.rlHideExample = Utils.castView(view, R.id.rl_hide_example, "field 'rlHideExample'", RelativeLayout.class);
        viewHideExample = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivOut = Utils.findRequiredViewAsType(source, R.id.iv_out, "field 'ivOut'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_export_artical, "field 'rlExportArtical' and method 'onClick'");
        target.rlExportArtical = Utils.castView(view, R.id.rl_export_artical, "field 'rlExportArtical'", RelativeLayout.class);
        viewExportArtical = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivRating = Utils.findRequiredViewAsType(source, R.id.iv_rating, "field 'ivRating'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_rating, "field 'rlRating' and method 'onClick'");
        target.rlRating = Utils.castView(view, R.id.rl_rating, "field 'rlRating'", RelativeLayout.class);
        viewRating = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_about_diary, "field 'rlAboutDiary' and method 'onClick'");
        target.rlAboutDiary = Utils.castView(view, R.id.rl_about_diary, "field 'rlAboutDiary'", RelativeLayout.class);
        viewAboutDiary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", AppCompatTextView.class);
        viewLogout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the id decides which view is found: switchPWD is bound from sc_set_psword, so field
        // names and ids need not match.
        target.switchPWD = Utils.findRequiredViewAsType(source, R.id.sc_set_psword, "field 'switchPWD'", SwitchCompat.class);
        target.switchHideExample = Utils.findRequiredViewAsType(source, R.id.sc_hide_example, "field 'switchHideExample'", SwitchCompat.class);
        target.ivVIPSign = Utils.findRequiredViewAsType(source, R.id.iv_vip_sign, "field 'ivVIPSign'", AppCompatImageView.class);
        target.ivVipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'ivVipLogo'", AppCompatImageView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", AppCompatTextView.class);
        // The buy button follows the same pattern as the other clickable views: it is bound, kept
        // in viewBuyNow and forwards its clicks to onClick.
        view = Utils.findRequiredView(source, R.id.tv_buy_now, "field 'tvBuyNow' and method 'onClick'");
        target.tvBuyNow = Utils.castView(view, R.id.tv_buy_now, "field 'tvBuyNow'", AppCompatTextView.class);
        viewBuyNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlBuy = Utils.findRequiredViewAsType(source, R.id.rl_buy, "field 'rlBuy'", RelativeLayout.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is cleared so the rest of the method can
        // still reach the activity. If the field is already null, the bindings were released
        // earlier and the call throws instead of touching the views again.
        MineActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields stops it from holding the views after unbind; any later
        // read of these fields inside the activity sees null.
        target.ivHead = null;
        target.tvName = null;
        target.tvId = null;
        target.scContainer = null;
        target.ivContact = null;
        target.ivDelete = null;
        target.ivClose = null;
        target.llFunctionContainer = null;
        target.rlUserInfo = null;
        target.ivClock = null;
        target.rlAlarm = null;
        target.ivLock = null;
        target.rlPrivatePassword = null;
        target.ivExample = null;
        target.rlHideExample = null;
        target.ivOut = null;
        target.rlExportArtical = null;
        target.ivRating = null;
        target.rlRating = null;
        target.ivAbout = null;
        target.rlAboutDiary = null;
        target.tvLogout = null;
        target.switchPWD = null;
        target.switchHideExample = null;
        target.ivVIPSign = null;
        target.ivVipLogo = null;
        target.tvOrderTitle = null;
        target.tvBuyNow = null;
        target.rlBuy = null;
        target.tvEndTime = null;

        // Removing each listener drops the anonymous object that captured the activity. The saved
        // view* fields make this possible even though the activity's own fields are already null.
        viewHead.setOnClickListener(null);
        viewHead = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewUserInfo.setOnClickListener(null);
        viewUserInfo = null;
        viewAlarm.setOnClickListener(null);
        viewAlarm = null;
        viewPrivatePassword.setOnClickListener(null);
        viewPrivatePassword = null;
        viewHideExample.setOnClickListener(null);
        viewHideExample = null;
        viewExportArtical.setOnClickListener(null);
        viewExportArtical = null;
        viewRating.setOnClickListener(null);
        viewRating = null;
        viewAboutDiary.setOnClickListener(null);
        viewAboutDiary = null;
        viewLogout.setOnClickListener(null);
        viewLogout = null;
        viewBuyNow.setOnClickListener(null);
        viewBuyNow = null;
    }
}
