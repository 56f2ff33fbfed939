/*
 * Connects EmailCompletePopwindow to its inflated layout by assigning lv_choose from the source
 * view, and clears that field again on unbind.
 */
package com.renrevik.app.diary.widget;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrevik.app.diary.R;

public class EmailCompletePopwindow_ViewBinding implements Unbinder {
    public EmailCompletePopwindow target;

    @UiThread
    public EmailCompletePopwindow_ViewBinding(EmailCompletePopwindow target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view is not a ListView.
        target.lv_choose = Utils.findRequiredViewAsType(source, R.id.lv_choose, "field 'lv_choose'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmailCompletePopwindow target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lv_choose = null;
    }
}
