/*
 * Wires the views of the VIP center screen into fields of a VIPCenterActivity and routes clicks on
 * the close button and the three plan rows to its onClick. The constructor looks up every view
 * under one root, stops at the first id that is missing or of the wrong type, and keeps its own
 * reference to each of the four clickable views. unbind() reverses this: it nulls every activity
 * field it set, then detaches the four listeners. It may be called only once per binding.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

/**
 * Holds the activity plus a second reference to each view that got a listener, because unbind()
 * clears the activity's fields before removing listeners and needs these copies to reach the
 * views.
 */
public class VIPCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses its null state to detect a second call.
   */
  public VIPCenterActivity target;

  /**
   * Same view as target.ivClose, kept so its listener can still be removed after the activity
   * field is cleared; the three plan-row View fields below follow the same rule.
   */
  public View ivCloseView;

  public View llHalfAYearView;

  public View llAYearView;

  public View llAllView;

  /**
   * Searches the window's decor view, so setContentView must already have run, otherwise the first
   * required lookup throws.
   */
  @UiThread
  public VIPCenterActivity_ViewBinding(VIPCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string argument only labels the field in the exception ButterKnife throws when an id is
   * missing or the view is not of the requested class, so a layout lacking any of these ids stops
   * construction at that line.
   */
  @UiThread
  public VIPCenterActivity_ViewBinding(final VIPCenterActivity target, View source) {
    this.target = target;

    View view;
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", AppCompatTextView.class);
    target.tvTotalPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_1, "field 'tvTotalPrice1'", AppCompatTextView.class);
    target.tvLinePrice1 = Utils.findRequiredViewAsType(source, R.id.tv_line_price_1, "field 'tvLinePrice1'", AppCompatTextView.class);
    target.tvPricePerDay1 = Utils.findRequiredViewAsType(source, R.id.tv_price_per_day_1, "field 'tvPricePerDay1'", AppCompatTextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", AppCompatTextView.class);
    target.tvTotalPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_2, "field 'tvTotalPrice2'", AppCompatTextView.class);
    target.tvLinePrice2 = Utils.findRequiredViewAsType(source, R.id.tv_line_price_2, "field 'tvLinePrice2'", AppCompatTextView.class);
    target.tvPricePerDay2 = Utils.findRequiredViewAsType(source, R.id.tv_price_per_day_2, "field 'tvPricePerDay2'", AppCompatTextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", AppCompatTextView.class);
    target.tvTotalPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_total_price_3, "field 'tvTotalPrice3'", AppCompatTextView.class);
    target.tvLinePrice3 = Utils.findRequiredViewAsType(source, R.id.tv_line_price_3, "field 'tvLinePrice3'", AppCompatTextView.class);
    target.tvPricePerDay3 = Utils.findRequiredViewAsType(source, R.id.tv_price_per_day_3, "field 'tvPricePerDay3'", AppCompatTextView.class);
    target.tvRightsTitle = Utils.findRequiredViewAsType(source, R.id.tv_rights_title, "field 'tvRightsTitle'", AppCompatTextView.class);
    target.ivMoreImg = Utils.findRequiredViewAsType(source, R.id.iv_more_img, "field 'ivMoreImg'", AppCompatImageView.class);
    target.tvMoreImage = Utils.findRequiredViewAsType(source, R.id.tv_more_image, "field 'tvMoreImage'", AppCompatTextView.class);
    target.ivExportImg = Utils.findRequiredViewAsType(source, R.id.iv_export_img, "field 'ivExportImg'", AppCompatImageView.class);
    target.tvExportPdf = Utils.findRequiredViewAsType(source, R.id.tv_export_pdf, "field 'tvExportPdf'", AppCompatTextView.class);
    target.ivShareMore = Utils.findRequiredViewAsType(source, R.id.iv_share_more, "field 'ivShareMore'", AppCompatImageView.class);
    target.tvShareMore = Utils.findRequiredViewAsType(source, R.id.tv_share_more, "field 'tvShareMore'", AppCompatTextView.class);
    target.ivKeepRubbish = Utils.findRequiredViewAsType(source, R.id.iv_keep_rubbish, "field 'ivKeepRubbish'", AppCompatImageView.class);
    target.tvKeepRubbish = Utils.findRequiredViewAsType(source, R.id.tv_keep_rubbish, "field 'tvKeepRubbish'", AppCompatTextView.class);
    target.ivClearAd = Utils.findRequiredViewAsType(source, R.id.iv_clear_ad, "field 'ivClearAd'", AppCompatImageView.class);
    target.tvClearAd = Utils.findRequiredViewAsType(source, R.id.tv_clear_ad, "field 'tvClearAd'", AppCompatTextView.class);
    // The id base_recyclerview is bound as a NestedScrollView, so the layout must put that id on a
    // NestedScrollView or a subclass, otherwise the cast check fails.
    target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview, "field 'baseRecyclerview'", NestedScrollView.class);
    target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe, "field 'baseSwipe'", SwipeRefreshLayout.class);
    target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    // Clickable views are found untyped first so the same View can be cast into the activity field
    // and also given the listener; the description names both field and method for the error text.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous one is still pending
    // on the main thread, so a quick double tap calls onClick once; the activity tells the sources
    // apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", AppCompatEditText.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
    target.llInputContainer = Utils.findRequiredViewAsType(source, R.id.ll_input_container, "field 'llInputContainer'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
    // The plan rows share the close button's onClick, so a new row needs its own View field here,
    // a listener, and matching clearing in unbind().
    view = Utils.findRequiredView(source, R.id.ll_half_a_year, "field 'llHalfAYear' and method 'onClick'");
    target.llHalfAYear = Utils.castView(view, R.id.ll_half_a_year, "field 'llHalfAYear'", LinearLayout.class);
    llHalfAYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_a_year, "field 'llAYear' and method 'onClick'");
    target.llAYear = Utils.castView(view, R.id.ll_a_year, "field 'llAYear'", LinearLayout.class);
    llAYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onClick'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Any field added to this constructor needs a matching null assignment in unbind(), or the
    // activity keeps holding the view.
    target.tvVIPTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_tips, "field 'tvVIPTips'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VIPCenterActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.tvTime1 = null;
    target.tvTotalPrice1 = null;
    target.tvLinePrice1 = null;
    target.tvPricePerDay1 = null;
    target.tvTime2 = null;
    target.tvTotalPrice2 = null;
    target.tvLinePrice2 = null;
    target.tvPricePerDay2 = null;
    target.tvTime3 = null;
    target.tvTotalPrice3 = null;
    target.tvLinePrice3 = null;
    target.tvPricePerDay3 = null;
    target.tvRightsTitle = null;
    target.ivMoreImg = null;
    target.tvMoreImage = null;
    target.ivExportImg = null;
    target.tvExportPdf = null;
    target.ivShareMore = null;
    target.tvShareMore = null;
    target.ivKeepRubbish = null;
    target.tvKeepRubbish = null;
    target.ivClearAd = null;
    target.tvClearAd = null;
    target.baseRecyclerview = null;
    target.baseSwipe = null;
    target.ivWrite = null;
    target.ivShare = null;
    target.ivClose = null;
    target.llFunctionContainer = null;
    target.etComment = null;
    target.ivSave = null;
    target.llInputContainer = null;
    target.flContainer = null;
    target.llBottom = null;
    target.llDiaryContainer = null;
    target.llHalfAYear = null;
    target.llAYear = null;
    target.llAll = null;
    target.tvVIPTips = null;

    // Listeners are removed through the binding's own copies, since the activity fields were
    // nulled above; each anonymous listener captures the activity, so leaving it attached keeps
    // the activity reachable from the view.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llHalfAYearView.setOnClickListener(null);
    llHalfAYearView = null;
    llAYearView.setOnClickListener(null);
    llAYearView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
  }
}
