/*
 * Connects DeleteActivity's bound fields to views in its layout and routes clicks on the
 * delete-all, restore-all and close images to DeleteActivity.onClick. The constructor looks up
 * each view by id and fails when one is missing. unbind clears the fields and detaches the click
 * listeners, and it may run only once.
 */
package com.renrevik.app.diary.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class DeleteActivity_ViewBinding implements Unbinder {
	private DeleteActivity target;
	private View deleteAllView;
	private View restoreAllView;
	private View closeView;

	@UiThread
	public DeleteActivity_ViewBinding(DeleteActivity target) {
		// The one-argument form searches the activity's whole window decor view, so setContentView
		// must already have run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public DeleteActivity_ViewBinding(final DeleteActivity target, View source) {
		this.target = target;

		// findRequiredViewAsType fails on a missing view or a view of the wrong type, and the
		// quoted text names the field in that error.
		target.baseRecyclerview = Utils.findRequiredViewAsType(source, R.id.base_recyclerview,
				"field 'baseRecyclerview'", RecyclerView.class);
		target.baseSwipe = Utils.findRequiredViewAsType(source, R.id.base_swipe,
				"field 'baseSwipe'", SwipeRefreshLayout.class);
		View view = Utils.findRequiredView(source, R.id.iv_delete_all,
				"field 'ivDeleteAll' and method 'onClick'");
		target.ivDeleteAll = Utils.castView(view, R.id.iv_delete_all, "field 'ivDeleteAll'",
				AppCompatImageView.class);
		// The view is kept so that unbind can remove its listener after the activity's fields are
		// cleared.
		deleteAllView = view;
		// The debouncing listener filters rapid repeated clicks before forwarding them to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		View view2 = Utils.findRequiredView(source, R.id.iv_restore_all,
				"field 'ivRestoreAll' and method 'onClick'");
		target.ivRestoreAll = Utils.castView(view2, R.id.iv_restore_all, "field 'ivRestoreAll'",
				AppCompatImageView.class);
		restoreAllView = view2;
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
		DeleteActivity target = this.target;
		// A second unbind throws here, because the first one sets target to null.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.baseRecyclerview = null;
		target.baseSwipe = null;
		target.ivDeleteAll = null;
		target.ivRestoreAll = null;
		target.ivClose = null;
		target.llFunctionContainer = null;
		target.llDiaryContainer = null;

		// Removing the listeners stops a later click from calling onClick on an activity whose
		// fields are already null.
		deleteAllView.setOnClickListener(null);
		deleteAllView = null;
		restoreAllView.setOnClickListener(null);
		restoreAllView = null;
		closeView.setOnClickListener(null);
		closeView = null;
	}
}
