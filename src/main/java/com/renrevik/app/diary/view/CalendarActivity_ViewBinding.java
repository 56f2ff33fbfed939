/*
 * Binds CalendarActivity's view fields and its onClick handler to the views under a root view, as
 * a butterknife Unbinder. The one-argument constructor uses the window's decor view as that root.
 * The two-argument constructor looks up each required id and casts it to the field's type. For
 * tv_month_day, fl_current, iv_close and iv_write it also stores the view and installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind undoes all of this once and
 * throws if called again.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.widget.group.GroupRecyclerView;

public class CalendarActivity_ViewBinding implements Unbinder {
  public CalendarActivity target;

  /**
   * The four stored views let unbind remove their click listeners after the activity's fields are
   * nulled.
   */
  public View viewTvMonthDay;

  /**
   * iv_write has no field in the activity, so this is the binding's only reference to it.
   */
  public View viewIvWrite;

  public View viewFlCurrent;

  public View viewIvClose;

  @UiThread
  public CalendarActivity_ViewBinding(CalendarActivity target) {
    // Uses the whole window content as the root, so every id is searched across the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalendarActivity_ViewBinding(final CalendarActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here instead of leaving a null field; the text names the field and method
    // for the error.
    view = Utils.findRequiredView(source, R.id.tv_month_day, "field 'tvMonthDay' and method 'onClick'");
    target.tvMonthDay = Utils.castView(view, R.id.tv_month_day, "field 'tvMonthDay'", TextView.class);
    viewTvMonthDay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each listener passes the clicked view on, and the activity's onClick chooses the action
        // by its id.
        target.onClick(v);
      }
    });
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvLunar = Utils.findRequiredViewAsType(source, R.id.tv_lunar, "field 'tvLunar'", TextView.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", RelativeLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", GroupRecyclerView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.ibCalendar = Utils.findRequiredViewAsType(source, R.id.ib_calendar, "field 'ibCalendar'", ImageView.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_current, "field 'flCurrent' and method 'onClick'");
    target.flCurrent = Utils.castView(view, R.id.fl_current, "field 'flCurrent'", FrameLayout.class);
    viewFlCurrent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", AppCompatImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
    // iv_write is looked up only to receive the click listener.
    view = Utils.findRequiredView(source, R.id.iv_write, "method 'onClick'");
    viewIvWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarActivity target = this.target;
    // The null check makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so the state check above catches any later call.
    this.target = null;

    target.tvMonthDay = null;
    target.tvYear = null;
    target.tvLunar = null;
    target.rlTool = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.calendarLayout = null;
    target.ibCalendar = null;
    target.tvCurrentDay = null;
    target.flCurrent = null;
    target.llContainer = null;
    target.ivClose = null;
    target.llFunctionContainer = null;

    // Listeners are removed through the stored views, because the activity's fields were already
    // set to null above.
    viewTvMonthDay.setOnClickListener(null);
    viewTvMonthDay = null;
    viewFlCurrent.setOnClickListener(null);
    viewFlCurrent = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvWrite.setOnClickListener(null);
    viewIvWrite = null;
  }
}
