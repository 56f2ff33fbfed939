/*
 * Shows a PDF from a file path passed in the start intent and offers closing and, for VIP users,
 * sharing of that file. getStartIntent packs the path into the extras, and initViews reads it into
 * pdfPath and loads that file into the PDFView. The share action reuses the same stored pdfPath.
 * onCreate stretches the top bar so it sits under a transparent status bar.
 */
package com.renrevik.app.diary.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;

import app.callback2.ConfirmCancelListener;
import app.dialog.DialogFactory;
import app.dialog.statusbar.StatusBarUtils;

import java.io.File;

public class PdfViewActivity extends BaseActivity {
    public static final String PDF_PATH = "pdf_path";

    /**
     * String is Serializable, so the path stored with putSerializable comes back through
     * getStringExtra under the same PDF_PATH key in initViews.
     */
    public static Intent getStartIntent(Context context, String path) {
        Intent intent = new Intent(context, PdfViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PDF_PATH, path);
        intent.putExtras(bundle);
        return intent;
    }

    @BindView(R.id.tv_top)
    public AppCompatImageView tvTop;
    @BindView(R.id.pdf_view)
    public PDFView pdfView;
    @BindView(R.id.iv_write)
    public AppCompatImageView ivWrite;
    @BindView(R.id.iv_share)
    public AppCompatImageView ivShare;
    @BindView(R.id.iv_close)
    public AppCompatImageView ivClose;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.ll_re_container)
    public LinearLayout llReContainer;
    @BindView(R.id.ll_diary_container)
    public RelativeLayout llDiaryContainer;

    public String pdfPath;


    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf_view);

        StatusBarUtils.setTransparent(this,tvTop);
        // Top bar grows by the status bar height
        int height = getResources().getDimensionPixelSize(R.dimen.dimen_50);
        int statusbarHeight = StatusBarUtils.getStatusBarHeight(this);
        // The cast assumes tvTop's parent is a RelativeLayout; any other parent type throws
        // ClassCastException here. For example, if dimen_50 resolves to 150px and the status bar
        // is 72px, the bar becomes 222px tall with 72px of top padding, which leaves 150px below
        // the status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvTop.getLayoutParams();
        lp.height = height+statusbarHeight;
        tvTop.setPadding(0, statusbarHeight, 0, 0);
        tvTop.setLayoutParams(lp);
    }

    @Override
    public void initViews() {
        pdfPath = this.getIntent().getStringExtra(PDF_PATH);
        // An empty or missing path skips loading and leaves the viewer blank; otherwise the file
        // opens on its first page and is paged by vertical swiping. pdfView must already be bound
        // when this runs.
        if (!TextUtils.isEmpty(pdfPath))   pdfView.fromFile(new File(pdfPath))
                .defaultPage(0)
                .swipeHorizontal(false)
                .enableSwipe(true)
                .load();
    }

    @Override
    public void initData() {

    }


    @OnClick({R.id.iv_close, R.id.iv_share, R.id.iv_write})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_share:
                // Users who are not VIP get a dialog instead of a share. Confirming opens the VIP
                // center, and cancelling does nothing.
                if (!DiaryApplication.getInstance().isVIP()) {
                    new DialogFactory(this).showTitleContentDialog(getString(R.string.txt_vip_title), getString(R.string.txt_vip_tips), new ConfirmCancelListener() {
                        @Override
                        public void onConfirm(View v) {
                           startActivity(VIPCenterActivity.getStartIntent(PdfViewActivity.this));
                        }

                        @Override
                        public void onCancel(View v) {

                        }
                    });
                } else {
                    sharePdf(pdfPath);
                }
                break;
            case R.id.iv_write:
                break;
        }
    }

    // Shares the PDF file through an ACTION_SEND intent
    public void sharePdf(String location) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.addCategory(Intent.CATEGORY_DEFAULT);
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.renrevik.app.diary.fileprovider", new File(location));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.setType("application/octet-stream");
        } else {
            // Older versions accept a plain file URI; both branches use the generic octet-stream
            // type for the shared file.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(location)));
            share.setType("application/octet-stream");
        }
        startActivity(share);
    }

}
