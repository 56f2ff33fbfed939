/*
 * Binds PdfViewActivity's top bar, PDF viewer, action icons and containers to its public fields
 * and sends clicks on the write, share and close icons to its onClick(View). These three clickable
 * views are also kept in fields of this class, so unbind can remove their listeners after it has
 * nulled the activity's fields and its own target reference. unbind can run only once; a second
 * call throws IllegalStateException.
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

import com.github.barteksc.pdfviewer.PDFView;
import com.renrevik.app.diary.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
    public PdfViewActivity target;

    public View viewWrite;
    public View viewClose;
    public View viewShare;

    @UiThread
    public PdfViewActivity_ViewBinding(PdfViewActivity target) {
        // The one-argument form searches the whole window from its decor view, so setContentView
        // must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PdfViewActivity_ViewBinding(final PdfViewActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if its id is missing or the view has another type, so the
        // bound layout and these field types must stay in step.
        target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", AppCompatImageView.class);
        target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
        view = Utils.findRequiredView(source, R.id.iv_write, "field 'ivWrite' and method 'onClick'");
        target.ivWrite = Utils.castView(view, R.id.iv_write, "field 'ivWrite'", AppCompatImageView.class);
        viewWrite = view;
        // Debounced clicks are forwarded with the view itself, and PdfViewActivity.onClick chooses
        // the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
        target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
        viewShare = view;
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
        // The three containers have no click handler, so they are only cast and stored on the
        // activity.
        target.llFunctionContainer = Utils.findRequiredViewAsType(source, R.id.ll_function_container, "field 'llFunctionContainer'", LinearLayout.class);
        target.llReContainer = Utils.findRequiredViewAsType(source, R.id.ll_re_container, "field 'llReContainer'", LinearLayout.class);
        target.llDiaryContainer = Utils.findRequiredViewAsType(source, R.id.ll_diary_container, "field 'llDiaryContainer'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The copied target is checked first, so a repeated unbind fails at once instead of
        // clearing the views a second time.
        PdfViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTop = null;
        target.pdfView = null;
        target.ivWrite = null;
        target.ivShare = null;
        target.ivClose = null;
        target.llFunctionContainer = null;
        target.llReContainer = null;
        target.llDiaryContainer = null;

        // Detaching each listener releases the activity reference captured by its anonymous
        // listener.
        viewWrite.setOnClickListener(null);
        viewWrite = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
