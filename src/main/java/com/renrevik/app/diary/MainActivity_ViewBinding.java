/*
 * Connects MainActivity to its layout: the constructor looks up each view by id, stores it in the
 * activity's matching field, and for the clickable ones keeps the view here and routes every click
 * to target.onClick. unbind undoes this in a fixed order, first dropping target, then nulling the
 * activity's fields, then detaching each kept listener, and it can run only once per binding.
 */
package com.renrevik.app.diary;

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

import com.renrevik.app.diary.widget.CustomDraweeView;
import com.renrevik.app.diary.widget.CustomHorizontalScrollView;
import com.stx.xhb.xbanner.XBanner;

/**
 * Binds MainActivity's fields and click handlers from a layout and releases them in unbind. Every
 * lookup is required, so a missing id or a view of the wrong type throws IllegalStateException
 * while this constructor runs.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; null here means the bindings are
     * already gone, and a second unbind throws.
     */
    public MainActivity target;

    /**
     * Only views that get a click listener are kept here, so that unbind can detach those
     * listeners.
     */
    public View viewTvLoveShowTitle;
    public View viewTvPostTitle;
    public View viewTvLoveContent;
    public View viewTvUserPostTitle;
    public View viewLlSearch;
    public View viewLlMe;
    public View viewRlSearch;
    public View viewLlMyDiary;
    public View viewRlTheCalendar;
    public View viewRlMessage;
    public View viewIvWrite;
    public View viewLlMore;
    public View viewRlTimeLine;

    /**
     * Binds against the window's decor view, so each id is searched for in the whole window's view
     * tree.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // Stored before any lookup so that unbind later has the activity whose fields it must
        // clear.
        this.target = target;

        // Reused for each clickable view: it holds the view between the lookup, the cast, the kept
        // field and the listener.
        View view;
        // Views without a click listener are looked up and cast in one step and not kept here,
        // since unbind has nothing to detach from them.
        target.xbanner = Utils.findRequiredViewAsType(source, R.id.xbanner, "field 'xbanner'", XBanner.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", AppCompatTextView.class);
        target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", AppCompatTextView.class);
        target.tvMon = Utils.findRequiredViewAsType(source, R.id.tv_mon, "field 'tvMon'", AppCompatTextView.class);
        target.tvFunctionTitle = Utils.findRequiredViewAsType(source, R.id.tv_function_title, "field 'tvFunctionTitle'", AppCompatTextView.class);
        // The description names both the field and the click method, so a missing id reports both
        // in its error.
        view = Utils.findRequiredView(source, R.id.tv_love_show_title, "field 'tvLoveShowTitle' and method 'onClick'");
        // castView checks the view found is an AppCompatTextView and throws if it is not, so a
        // layout change of type fails here rather than on later use.
        target.tvLoveShowTitle = Utils.castView(view, R.id.tv_love_show_title, "field 'tvLoveShowTitle'", AppCompatTextView.class);
        viewTvLoveShowTitle = view;
        // DebouncingOnClickListener passes only the first of rapid repeated clicks on to doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onClick, so the activity has to tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_post_title, "field 'tvPostTitle' and method 'onClick'");
        target.tvPostTitle = Utils.castView(view, R.id.tv_post_title, "field 'tvPostTitle'", AppCompatTextView.class);
        viewTvPostTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_love_content, "field 'tvLoveContent' and method 'onClick'");
        target.tvLoveContent = Utils.castView(view, R.id.tv_love_content, "field 'tvLoveContent'", AppCompatTextView.class);
        viewTvLoveContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_post_title, "field 'tvUserPostTitle' and method 'onClick'");
        target.tvUserPostTitle = Utils.castView(view, R.id.tv_user_post_title, "field 'tvUserPostTitle'", AppCompatTextView.class);
        viewTvUserPostTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tvDay'", AppCompatTextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", AppCompatTextView.class);
        target.tvDayYear = Utils.findRequiredViewAsType(source, R.id.tv_day_year, "field 'tvDayYear'", AppCompatTextView.class);
        target.tvMyWriting = Utils.findRequiredViewAsType(source, R.id.tv_my_writing, "field 'tvMyWriting'", AppCompatTextView.class);
        // cls_container must be a CustomHorizontalScrollView in the layout, or this lookup throws.
        target.cls_container = Utils.findRequiredViewAsType(source, R.id.cls_container, "field 'cls_container'", CustomHorizontalScrollView.class);
        target.vLine = Utils.findRequiredViewAsType(source, R.id.v_line, "field 'vLine'", View.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewLlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_me, "field 'llMe' and method 'onClick'");
        target.llMe = Utils.castView(view, R.id.ll_me, "field 'llMe'", LinearLayout.class);
        viewLlMe = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
        // rl_search must be a RelativeLayout, unlike ll_search and ll_me above, which must be
        // LinearLayouts.
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        viewRlSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlHeadContainer = Utils.findRequiredViewAsType(source, R.id.rl_head_container, "field 'rlHeadContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_my_diary, "field 'llMyDiary' and method 'onClick'");
        target.llMyDiary = Utils.castView(view, R.id.ll_my_diary, "field 'llMyDiary'", LinearLayout.class);
        viewLlMyDiary = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlIComplete = Utils.findRequiredViewAsType(source, R.id.rl_i_complete, "field 'rlIComplete'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_the_calendar, "field 'rlTheCalendar' and method 'onClick'");
        // rl_the_calendar must be a LinearLayout, as the cast type says, despite its prefix; the
        // same holds for rl_message below.
        target.rlTheCalendar = Utils.castView(view, R.id.rl_the_calendar, "field 'rlTheCalendar'", LinearLayout.class);
        viewRlTheCalendar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_message, "field 'rlMessage' and method 'onClick'");
        target.rlMessage = Utils.castView(view, R.id.rl_message, "field 'rlMessage'", LinearLayout.class);
        viewRlMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_weather must be a CustomDraweeView, not a plain image view, for this lookup to
        // succeed.
        target.ivWeather = Utils.findRequiredViewAsType(source, R.id.iv_weather, "field 'ivWeather'", CustomDraweeView.class);
        target.ivAddress = Utils.findRequiredViewAsType(source, R.id.iv_address, "field 'ivAddress'", AppCompatImageView.class);
        target.tvLocationDetail = Utils.findRequiredViewAsType(source, R.id.tv_location_detail, "field 'tvLocationDetail'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
        target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
        viewIvWrite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onClick'");
        // ll_more must be a RelativeLayout, as the cast type says, despite its prefix.
        target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", RelativeLayout.class);
        viewLlMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_time_line has no field in the activity. Only its view is kept here so the listener can be
        // cleared.
        view = Utils.findRequiredView(source, R.id.rl_time_line, "method 'onClick'");
        viewRlTimeLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Must run on the main thread while the views still exist; after it, the activity must not
     * touch any bound field, as every one is null.
     */
    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against a second unbind, which would otherwise reach the listener fields already
        // set to null and fail there.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so that the binding no longer reaches the activity even if a later step
        // throws.
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views, so the views can
        // be freed even while the activity object lives on.
        target.xbanner = null;
        target.tvTotal = null;
        target.tvYear = null;
        target.tvMon = null;
        target.tvFunctionTitle = null;
        target.tvLoveShowTitle = null;
        target.tvPostTitle = null;
        target.tvLoveContent = null;
        target.tvUserPostTitle = null;
        target.tvDay = null;
        target.tvMonth = null;
        target.tvDayYear = null;
        target.tvMyWriting = null;
        target.cls_container = null;
        target.vLine = null;
        target.llSearch = null;
        target.llMe = null;
        target.rlSearch = null;
        target.rlHeadContainer = null;
        target.llMyDiary = null;
        target.rlIComplete = null;
        target.rlTheCalendar = null;
        target.rlMessage = null;
        target.ivWeather = null;
        target.ivAddress = null;
        target.tvLocationDetail = null;
        target.ivWrite = null;
        target.llMore = null;

        // Each listener holds the activity, so removing it stops the view from keeping the
        // activity reachable and stops any click from reaching onClick after unbind.
        viewTvLoveShowTitle.setOnClickListener(null);
        viewTvLoveShowTitle = null;
        viewTvPostTitle.setOnClickListener(null);
        viewTvPostTitle = null;
        viewTvLoveContent.setOnClickListener(null);
        viewTvLoveContent = null;
        viewTvUserPostTitle.setOnClickListener(null);
        viewTvUserPostTitle = null;
        viewLlSearch.setOnClickListener(null);
        viewLlSearch = null;
        viewLlMe.setOnClickListener(null);
        viewLlMe = null;
        viewRlSearch.setOnClickListener(null);
        viewRlSearch = null;
        viewLlMyDiary.setOnClickListener(null);
        viewLlMyDiary = null;
        viewRlTheCalendar.setOnClickListener(null);
        viewRlTheCalendar = null;
        viewRlMessage.setOnClickListener(null);
        viewRlMessage = null;
        viewIvWrite.setOnClickListener(null);
        viewIvWrite = null;
        viewLlMore.setOnClickListener(null);
        viewLlMore = null;
        // rl_time_line has no activity field to null, so detaching its listener and dropping the
        // kept view is all that unbind does for it.
        viewRlTimeLine.setOnClickListener(null);
        viewRlTimeLine = null;
    }
}
