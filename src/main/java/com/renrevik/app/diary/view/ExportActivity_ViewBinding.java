/*
 * Connects ExportActivity's view fields and click handling to the inflated layout, then undoes it
 * on unbind. The constructor looks up each required view by id, casts it, and assigns it to the
 * matching activity field. Five clickable views get a DebouncingOnClickListener that forwards to
 * target.onClick and are kept in fields. unbind clears every activity field, removes those
 * listeners, and can run only once.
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
import com.renrevik.app.diary.widget.MostHeightRecyclerView;

public class ExportActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind sets it to null; null also marks the binding as already
     * cleared.
     */
    public ExportActivity target;

    /**
     * The five click views are kept so unbind can detach their listeners after the activity fields
     * are cleared.
     */
    public View sendView;
    public View endTimeView;
    public View cateView;
    public View timeStartView;
    public View closeView;

    @UiThread
    public ExportActivity_ViewBinding(ExportActivity target) {
        // Uses the window's decor view as the root, so every id is searched in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExportActivity_ViewBinding(final ExportActivity target, View source) {
        this.target = target;

        View view;
        // The "required" lookups throw an IllegalStateException naming the field when the id is
        // missing or has a different type.
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
        target.ivRightArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_arrow, "field 'ivRightArrow'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_time_start, "field 'rlTimeStart' and method 'onClick'");
        target.rlTimeStart = Utils.castView(view, R.id.rl_time_start, "field 'rlTimeStart'", RelativeLayout.class);
        timeStartView = view;
        // Debouncing drops a second click that arrives in the same frame as the first, so one tap
        // triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vHalfLine = Utils.findRequiredView(source, R.id.v_half_line, "field 'vHalfLine'");
        target.ivRightEndArrow = Utils.findRequiredViewAsType(source, R.id.iv_right_end_arrow, "field 'ivRightEndArrow'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_end_time, "field 'rlEndTime' and method 'onClick'");
        target.rlEndTime = Utils.castView(view, R.id.rl_end_time, "field 'rlEndTime'", RelativeLayout.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.vTimeLine = Utils.findRequiredView(source, R.id.v_time_line, "field 'vTimeLine'");
        target.ivCateArrow = Utils.findRequiredViewAsType(source, R.id.iv_cate_arrow, "field 'ivCateArrow'", AppCompatImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_cate, "field 'rlCate' and method 'onClick'");
        target.rlCate = Utils.castView(view, R.id.rl_cate, "field 'rlCate'", RelativeLayout.class);
        cateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", AppCompatImageView.class);
        // The send row gets a single debounced listener, so a fast double tap does not start two
        // exports with two progress dialogs.
        view = Utils.findRequiredView(source, R.id.rl_send, "field 'rlSend' and method 'onClick'");
        target.rlSend = Utils.castView(view, R.id.rl_send, "field 'rlSend'", RelativeLayout.class);
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivWrite = Utils.findRequiredViewAsType(source, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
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
        target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", AppCompatTextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", AppCompatTextView.class);
        target.tvCate = Utils.findRequiredViewAsType(source, R.id.tv_cate, "field 'tvCate'", AppCompatTextView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_re_container, "field 'llContainer'", LinearLayout.class);
        // MostHeightRecyclerView is bound last; initData later calls setMaxHeight on it, so
        // binding must finish before initData runs.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MostHeightRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExportActivity target = this.target;
        // A second unbind fails here rather than hitting the cleared click view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its activity reference before clearing the fields, so the activity is
        // not held after unbind.
        this.target = null;

        target.tvTop = null;
        target.ivRightArrow = null;
        target.rlTimeStart = null;
        target.vHalfLine = null;
        target.ivRightEndArrow = null;
        target.rlEndTime = null;
        target.vTimeLine = null;
        target.ivCateArrow = null;
        target.rlCate = null;
        target.ivSave = null;
        target.rlSend = null;
        target.ivWrite = null;
        target.ivShare = null;
        target.ivClose = null;
        target.llFunctionContainer = null;
        target.llDiaryContainer = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvCate = null;
        target.llContainer = null;
        target.recyclerView = null;

        // Listeners are removed as well as the fields cleared, because each listener holds target
        // and would keep the activity reachable from its views.
        timeStartView.setOnClickListener(null);
        timeStartView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        cateView.setOnClickListener(null);
        cateView = null;
        sendView.setOnClickListener(null);
        sendView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
