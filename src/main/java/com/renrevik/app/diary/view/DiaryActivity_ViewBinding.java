/*
 * Connects DiaryActivity's bound fields to the views in its layout and forwards clicks on the
 * write, add and close images to DiaryActivity.onClick. unbind reverses this once: it nulls the
 * fields and removes the listeners, and it throws if called again.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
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

public class DiaryActivity_ViewBinding implements Unbinder {
	private DiaryActivity target;
	private View writeView;
	private View addView;
	private View closeView;

	@UiThread
	public DiaryActivity_ViewBinding(DiaryActivity target) {
		// Uses the window's decor view as the search root, so the content view must be set before
		// this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DiaryActivity_ViewBinding(final DiaryActivity target, View source) {
		this.target = target;

		// Each lookup fails with an error naming the quoted field when the id is missing or the
		// view has another type.
		target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_indicator,
				"field 'tabIndicator'", TabLayout.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
				"field 'viewPager'", CustomViewPager.class);
		View view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
		target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'",
				AppCompatImageView.class);
		// Kept only so that unbind can detach the click listener.
		writeView = view;
		// The debouncing listener filters repeated taps in quick succession before onClick sees
		// them.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		View view2 = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
		target
				.ivAdd = Utils.castView(view2, R.id.iv_add, "field 'ivAdd'",
				AppCompatImageView
						.class);
		addView = view2;
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		View view3 = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClick'");
		target.ivClose = Utils.castView(view3, R.id.iv_close, "field 'ivClose'",
				AppCompatImageView.class);
		closeView = view3;
		view3.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container,
				"field 'llFunctionContainer'", LinearLayout.class);
		target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container,
				"field 'llDiaryContainer'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		DiaryActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// Cleared first, so a second unbind hits the check above.
		this.target = null;

		target.tabIndicator = null;
		target.viewPager = null;
		target.ivWrite = null;
		target.ivAdd = null;
		target.ivClose = null;
		target.llFunctionContainer = null;
		target.llDiaryContainer = null;

		// Detaching the listeners keeps the views from calling onClick on an activity whose fields
		// are now null.
		writeView.setOnClickListener(null);
		writeView = null;
		addView.setOnClickListener(null);
		addView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
