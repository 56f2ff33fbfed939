/*
 * Builds and shows the app's modal dialogs and one bottom sheet, each from its own inflated
 * layout, and reports the user's choice through a small callback interface instead of a return
 * value. Each method follows the same order: inflate the layout, find its views, create and show
 * the AlertDialog, wire the buttons, then adjust the window, usually to a transparent background
 * and five-sixths screen width. Confirm handlers validate input first, call the callback only when
 * it is non-null, then dismiss. The only shared state is the Context passed to the constructor and
 * the LayoutInflater made from it.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.AddPhotosBean;
import com.renrevik.app.diary.bean.BooksBean;
import com.renrevik.app.diary.bean.FontColorBean;
import com.renrevik.app.diary.bean.WeatherListBean;
import com.renrevik.app.diary.widget.CustomDraweeView;
import com.renrevik.app.diary.widget.DISButton;

import com.blankj.utilcode.util.ScreenUtils;
import e.h.a.a.adapter.AddPhotoAdapter;
import e.h.a.a.adapter.BookChooseAdapter;
import e.h.a.a.adapter.FontColorAdapter;
import e.h.a.a.adapter.WeatherAdapter;
import app.constants.AppColors;
import app.callback2.StringPairCallback;
import app.callback2.BookCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.TextCallback;
import app.callback2.TextResultCallback;
import app.callback2.IndexedCallback;
import app.callback2.StateCallback;
import app.callback2.PairCallback;
import app.callback2.TripleCallback;
import app.callback2.PathCallback;
import app.callback2.ViewTextCallback;
import app.callback2.RecyclerCallback;

import java.util.ArrayList;
import java.util.List;

/*
 * 对话框管理类
 * */
public class DialogFactory {
    public static final String TAG = "s0";
    /**
     * Made once from context in the constructor and reused by every dialog method here.
     * showShareDialog is the exception and builds its own inflater from the same context.
     */
    public LayoutInflater inflater;
    /**
     * Every AlertDialog, adapter and toast built here uses this context, so it must be one that
     * can host a window for the dialogs to show.
     */
    public Context context;
    public int counter;

    /**
     * Nothing is shown yet. Each show method creates a new dialog, so one factory can open several
     * dialogs in turn or at once.
     */
    public DialogFactory(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Asks for a notebook name and a font color, then passes both to onStringPair. Confirming with
     * an empty name shows a toast and keeps the dialog open. The returned dialog is already
     * showing.
     */
    public AlertDialog showAddBookDialog(final StringPairCallback callback) {//添加本子
        // A one-element array lets the color listener lambda change the value while the variable
        // stays effectively final. It starts at the first palette color and changes only when the
        // adapter reports a pick.
        final String[] fontColor = {AppColors.FONT_COLORS[0]};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_add_book, null);
        AppCompatEditText editText = layout.findViewById(R.id.edt_name);
        RecyclerView recyclerView = layout.findViewById(R.id.rl_color);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        // Tapping outside does not close the dialog, so the buttons, or the back key, are the ways
        // out.
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        List<FontColorBean> lists = new ArrayList<>();
        // One FontColorBean is made for each entry of AppColors.FONT_COLORS, in order. Only the
        // entry equal to "#333333" is flagged "Y", so that is the swatch the adapter sees as
        // selected at first.
        for (int i = 0; i < AppColors.FONT_COLORS.length; i++) {
            FontColorBean font = new FontColorBean();
            font.fontColor = AppColors.FONT_COLORS[i];
            font.isSelected = "#333333".equals(AppColors.FONT_COLORS[i]) ? "Y" : "N";
            lists.add(font);
        }
        final FontColorAdapter adapter = new FontColorAdapter(context, lists);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // A horizontal layout manager puts the swatches in a single scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnColorSelectedListener(new FontColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(String color) {
                fontColor[0] = color;
            }
        });
        recyclerView.setAdapter(adapter);
        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        // The name is not trimmed here, so a name of only spaces passes the isEmpty check.
        confirmButton.setOnClickListener(v -> {
            final String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_enter_name);
                return;
            }
            if (callback != null) {
                // The callback runs before dismiss, so it sees the dialog still on screen.
                callback.onStringPair(name, fontColor[0]);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        // A ColorDrawable of 0 is fully transparent ARGB, so only the inflated layout's own
        // background is drawn around the content.
        appDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return appDialog;
    }

    /*
     * 混合提示对话框--带两个按钮
     * */
    public AlertDialog showTitleContentDialog(String title, String tips, final ConfirmCancelListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_exit, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        TextView tvContent = layout.findViewById(R.id.tv_content);
        AppCompatTextView tvTitle = layout.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvContent.setText(tips);
        dialog.setView(layout);

        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        // The window is changed after show(), so the new width applies to the dialog already on
        // screen.
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is five sixths of ScreenUtils.getScreenWidth(), for example 1080 gives 900 and 720 gives 600. The
        // multiply comes before the integer division, so the result is truncated only once.
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * Offers a vertical list of weather entries and reports the pick on confirm. The first entry
     * is preselected, so weatherList must have at least one item or get(0) throws
     * IndexOutOfBoundsException.
     */
    public AlertDialog showWeatherDialog(List<WeatherListBean> weatherList, final IndexedCallback callback) {
        final WeatherListBean[] checkBook = {null};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_weather, null);
        RecyclerView recyclerView = layout.findViewById(R.id.rl_color);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        WeatherAdapter adapter = new WeatherAdapter(context, weatherList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Seeds the selection so confirming without touching the list still returns the first
        // weather entry.
        checkBook[0] = weatherList.get(0);
        final WeatherListBean[] finalCheckBook = checkBook;
        adapter.setSelectListener(new WeatherAdapter.WeatherSelectListener() {
            @Override
            public void onSelected(WeatherListBean booksBean) {
                finalCheckBook[0] = booksBean;
            }
        });
        recyclerView.setAdapter(adapter);
        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (callback != null && finalCheckBook != null) {
                // The one-element array itself is passed along with the index 0, and the chosen
                // WeatherListBean sits at element 0 of that array.
                callback.onIndexed(0, finalCheckBook);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        appDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return appDialog;
    }

    /*
     * 写什么
     * */
    public AlertDialog showWriteTipsDialog(String url) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_show_what_to_write, null);
        WebView webView = layout.findViewById(R.id.zoom_web);
        TextView tvKnow = layout.findViewById(R.id.tv_i_know);

        webView.loadUrl(url);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WebView webView = (WebView) v;
                // Stops parent views from intercepting this touch stream so the WebView scrolls
                // its own page. Returning false still lets the WebView handle the event itself.
                webView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        dialog.setView(layout);

        final AlertDialog appDialog = dialog.create();
        appDialog.show();

        appDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        tvKnow.setOnClickListener(v -> appDialog.dismiss());
        Window window = appDialog.getWindow();

        // Caps the window at two thirds of ScreenUtils.getScreenHeight(), for example 1920 gives 1280. This runs on every
        // layout change and only ever shrinks the window. Content shorter than the cap keeps its
        // own height.
        layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The height read here is the laid-out height of the inflated content. The window
                // is only resized when that height goes over the cap.
                int height = v.getHeight();
                int maxHeight = ScreenUtils.getScreenHeight() * 2 / 3;
                if (height > maxHeight) {
                    WindowManager.LayoutParams p = appDialog.getWindow().getAttributes();
                    p.height = maxHeight;
                    appDialog.getWindow().setAttributes(p);
                }
            }
        });
        window.setBackgroundDrawable(new ColorDrawable(0));
        return appDialog;
    }

    /*
     * 添加时间线
     * */
    public AlertDialog showAddTimeLineDialog(final ViewTextCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_add_time_line, null);
        AppCompatEditText editText = layout.findViewById(R.id.edt_name);
        RelativeLayout ivCoverFl = layout.findViewById(R.id.rl_cover);
        CustomDraweeView ivCover = layout.findViewById(R.id.iv_cover);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        ivCoverFl.setOnClickListener(v -> {
            if (callback != null) {
                // The dialog stays open during the cover pick, so the caller can set the image
                // into ivCover while the user is still in this dialog.
                callback.onViewClick(ivCover);
            }
        });
        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            final String name = editText.getText().toString();
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_enter_name);
                return;
            }
            if (callback != null) {
                callback.onTextChanged(name);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        // Same width rule as the other dialogs: five sixths of ScreenUtils.getScreenWidth(), truncated once.
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * Shows the notebooks in a horizontal row and returns the selected one through onBook. The
     * first book is preselected, so an empty bookList throws on get(0) before any dialog appears.
     */
    public AlertDialog showChooseBookDialog(List<BooksBean> bookList, final BookCallback callback) {
        final BooksBean[] checkBook = {bookList.get(0)};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_choose_book, null);
        RecyclerView recyclerView = layout.findViewById(R.id.rl_color);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        BookChooseAdapter adapter = new BookChooseAdapter(context, bookList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setOnBookSelectedListener(new BookChooseAdapter.OnBookSelectedListener() {
            @Override
            public void onBookSelected(BooksBean booksBean) {
                checkBook[0] = booksBean;
            }
        });
        recyclerView.setAdapter(adapter);
        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            // With the first book preselected, this branch runs only if that first element is
            // null, or if the adapter reports null.
            if (checkBook[0] == null) {
                ToastHelper.getInstance(context).showShort(R.string.txt_choose_book_tip);
                return;
            }
            if (callback != null) {
                callback.onBook(checkBook[0]);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /*
     * 私有设置密码
     * */
    public AlertDialog showCreatePrivatePwdDialog(final PathCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_create_private_pwd, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        AppCompatEditText edtPwd = layout.findViewById(R.id.et_reg_password);
        AppCompatEditText edtRePwd = layout.findViewById(R.id.et_reg_re_password);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            String pwd = edtPwd.getText().toString().trim();
            String rePwd = edtRePwd.getText().toString().trim();
            // The trimmed password must be at least 6 characters long. For example, " abc12 "
            // trims to "abc12", which is 5 characters, so the error toast shows and the dialog
            // stays open.
            if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                ToastHelper.getInstance(context).showShort(R.string.txt_password_error_tips);
                return;
            }

            // The comparison is case-sensitive and happens only after the length check passes. A
            // mismatch shows its own toast and keeps both fields as typed.
            if (TextUtils.isEmpty(rePwd) || !rePwd.equals(pwd)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_re_pwd_error);
                return;
            }
            if (callback != null) {
                callback.onPath(pwd);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /*
     * 输入句子并选择类型
     * */
    public AlertDialog showEnterMainStrDialog(final PairCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_enter_main_str, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        AppCompatEditText edtSentence = layout.findViewById(R.id.et_main_sen);
        RadioGroup typeRadio = layout.findViewById(R.id.rg_group);
        MaterialRadioButton rbBest = layout.findViewById(R.id.cb_good_article);
        MaterialRadioButton rbLove = layout.findViewById(R.id.cb_love);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            final String name = edtSentence.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_enter_main_str);
                return;
            }
            // Only the rbLove button maps to "1". Any other state gives "0", including no
            // selection at all, where getCheckedRadioButtonId returns -1. rbBest is never read.
            String type = (typeRadio.getCheckedRadioButtonId() == rbLove.getId()) ? "1" : "0";
            if (callback != null) {
                callback.onPairResult(name, type);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /*
     * 添加时间线条目
     * */
    public AlertDialog showAddTimeLineItemDialog(final ArrayList<AddPhotosBean> imgs, final RecyclerCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_add_time_line_item, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        AppCompatEditText edtSentence = layout.findViewById(R.id.et_main_sen);
        RecyclerView rvList = layout.findViewById(R.id.rcl_photos);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        final AddPhotoAdapter photoAdapter = new AddPhotoAdapter(context, imgs);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        // The add listener is set before the adapter is attached, so it is already in place when
        // the first rows bind.
        photoAdapter.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The same adapter and list instances are passed on each add click, so changes
                    // the caller makes show up in the open dialog.
                    callback.onRecyclerReady(photoAdapter, rvList);
                }
            }
        });

        rvList.setAdapter(photoAdapter);

        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            final String name = edtSentence.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                // An empty description blocks confirm even when photos have been added.
                ToastHelper.getInstance(context).showShort(R.string.txt_description);
                return;
            }
            if (callback != null) {
                callback.onNameSelected(name);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /*
     * 设置昵称
     * */
    public AlertDialog showNicknameDialog(final TextCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_nickname, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        AppCompatEditText edtAuthor = layout.findViewById(R.id.et_author);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            String name = edtAuthor.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_nickname_tip);
                return;
            }
            if (callback != null) {
                callback.onText(name);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * Edits one profile field whose label name is put into both the title and the empty-input
     * toast. The entered text reaches the caller as the confirm button's tag before
     * listener.onClick runs. Nothing null-checks listener, so it must be non-null. No handle is
     * returned, and tapping outside may close the dialog because the outside-touch setting is left
     * at its default.
     */
    public void showEditProfileNameDialog(final String name, final View.OnClickListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme);
        View layout = inflater.inflate(R.layout.dialog_edit_profile_name, null);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        EditText edtTitle = layout.findViewById(R.id.edt_profile);
        final Button btnConfirm = layout.findViewById(R.id.btn_confirm);
        TextView btnCancel = layout.findViewById(R.id.btn_cancel);

        tvTitle.setText(context.getResources().getString(R.string.txt_edit_change, name));

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.show();
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtTitle.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastHelper.getInstance(context).showShort(context.getResources().getString(R.string.txt_address_not_enter_tip, name));
                } else {
                    // The tag is how the text reaches the caller. The listener should read
                    // v.getTag() as a String during this call.
                    v.setTag(text);
                    listener.onClick(v);
                    appDialog.dismiss();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDialog.dismiss();
            }
        });
    }

    /*
     * 添加名言
     * */
    public AlertDialog showAddFamousDialog(final TripleCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_add_famous, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        AppCompatEditText edtSentence = layout.findViewById(R.id.et_main_sen);
        AppCompatEditText edtAuthor = layout.findViewById(R.id.et_author);
        AppCompatCheckBox cbShare = layout.findViewById(R.id.cb_share);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            final String name = edtSentence.getText().toString().trim();
            final String author = edtAuthor.getText().toString().trim();
            // The checkbox becomes an int flag, 1 when checked and 0 otherwise, because that is
            // the form the callback expects.
            final int isShare = cbShare.isChecked() ? 1 : 0;
            if (TextUtils.isEmpty(name)) {
                ToastHelper.getInstance(context).showShort(R.string.txt_enter_main_str);
                return;
            }
            if (callback != null) {
                callback.onTripleResult(name, author, isShare);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * Lets the user pick a gender with a single tap, with no confirm step. The boy row reports "B"
     * and the girl row reports "G", and either tap closes the dialog.
     */
    public AlertDialog showGenderDialog(final TextResultCallback callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_gender, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        RelativeLayout rlGirl = layout.findViewById(R.id.rl_girl);
        RelativeLayout rlBoy = layout.findViewById(R.id.rl_boy);
        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        cancelButton.setOnClickListener(v -> {
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        rlBoy.setOnClickListener(v -> {
            if (callback != null) {
                callback.onTextResult("B");
            }
            appDialog.dismiss();
        });
        rlGirl.setOnClickListener(v -> {
            if (callback != null) {
                callback.onTextResult("G");
            }
            appDialog.dismiss();
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * Uses the same two-button layout as showTitleContentDialog but leaves the title and message
     * as the layout defines them. Only the listener wiring and window sizing are set here.
     */
    public AlertDialog showExitDialog(final ConfirmCancelListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_exit, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        dialog.setView(layout);

        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /*
        混合提示对话框--带两个按钮和标题
         * */
    public AlertDialog showRatingTipDialog(String title, String tips, final ConfirmCancelListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_rating_tip, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        TextView tvContent = layout.findViewById(R.id.tv_content);

        AppCompatTextView tvTitle = layout.findViewById(R.id.tv_title);

        tvTitle.setText(title);
        tvContent.setText(tips);
        dialog.setView(layout);

        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();

        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * 混合提示对话框--带两个按钮
     */
    public AlertDialog showRatingTipWithButtons(String title, String content, String cancel, String ok,
                                       final ConfirmCancelListener listener) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        View layout = inflater.inflate(R.layout.dialog_rating_tip, null);
        TextView cancelButton = layout.findViewById(R.id.tv_cancel);
        TextView confirmButton = layout.findViewById(R.id.tv_confirm);
        TextView tvContent = layout.findViewById(R.id.tv_content);

        TextView tvTitle = layout.findViewById(R.id.tv_title);
        cancelButton.setText(cancel);
        confirmButton.setText(ok);
        tvTitle.setText(title);
        tvContent.setText(content);

        dialog.setView(layout);
        final AlertDialog appDialog = dialog.create();
        appDialog.setCanceledOnTouchOutside(false);
        appDialog.show();
        cancelButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(v);
            }
            if (appDialog != null) {
                appDialog.dismiss();
            }
        });
        Window window = appDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = ScreenUtils.getScreenWidth() * 5 / 6;
        window.setAttributes(p);
        return appDialog;
    }

    /**
     * A static accessor that returns the context held by the given factory. A null argument throws
     * NullPointerException.
     */
    public static Context getContext(DialogFactory dialogFactory) {
        return dialogFactory.context;
    }

    /**
     * Wraps contentView in a BottomDialog pinned to the bottom edge, full width, and as tall as
     * its content. It does not show the dialog, so the caller must do that.
     */
    public BottomDialog createBottomSheet(View contentView) {
        BottomDialog bottomSheetDialog = new BottomDialog(context);
        bottomSheetDialog.setContentView(contentView);
        //获取window对象，设置它的位置为底部
        if (bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
            //设置弹窗的宽高
            bottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return bottomSheetDialog;
    }

    /**
     * 分享选中
     */
    public void showShareDialog(boolean isDiary, final StateCallback callback) {
        // VIP status is read once when the sheet is built, so a change while it is open does not
        // affect the logo checkbox.
        boolean isVip = DiaryApplication.getInstance().isVIP();
        View view = LayoutInflater.from(context).inflate(R.layout.book_bottom_share_view, null);
        AppCompatCheckBox cbClearDate = view.findViewById(R.id.cb_clear_date);
        AppCompatCheckBox cbClearLogo = view.findViewById(R.id.cb_clear_logo);
        RelativeLayout rlWeChat = view.findViewById(R.id.rl_wechat);
        RelativeLayout rlFriendsZone = view.findViewById(R.id.rl_friends_zone);
        RelativeLayout rlQq = view.findViewById(R.id.rl_qq);
        RelativeLayout rlDownload = view.findViewById(R.id.rl_download);

        cbClearDate.setOnClickListener(v -> {

        });

        // For non-VIP users, each tap on the logo box also opens a VIP prompt from a fresh
        // factory. The checkbox itself is handed to VipPromptListener, so what happens to its
        // checked state after the prompt depends on that listener.
        cbClearLogo.setOnClickListener(v -> {
            if (!isVip) {
                DialogFactory dialogFactory = new DialogFactory(context);
                dialogFactory.showTitleContentDialog(context.getString(R.string.txt_vip_title), context.getString(R.string.txt_vip_tips), new VipPromptListener(DialogFactory.this, cbClearLogo));
            }
        });

        // The sheet is created before the row listeners so each lambda can capture it and dismiss
        // it after reporting.
        BottomDialog bottomSheetDialog = createBottomSheet(view);
        rlWeChat.setOnClickListener(view1 -> {
            if (callback != null) {
                // The checkbox states are read at the moment of the tap, not when the sheet
                // opened.
                callback.onStateChanged(cbClearDate.isChecked(), cbClearLogo.isChecked(), 0);
            }
            bottomSheetDialog.dismiss();
        });
        rlFriendsZone.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStateChanged(cbClearDate.isChecked(), cbClearLogo.isChecked(), 1);
            }
            bottomSheetDialog.dismiss();
        });
        rlQq.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStateChanged(cbClearDate.isChecked(), cbClearLogo.isChecked(), 2);
            }
            bottomSheetDialog.dismiss();
        });
        rlDownload.setOnClickListener(v -> {
            if (callback != null) {
                callback.onStateChanged(cbClearDate.isChecked(), cbClearLogo.isChecked(), 3);
            }
            bottomSheetDialog.dismiss();
        });
        // Shown last, after every listener is attached, so no tap can reach an unwired row.
        bottomSheetDialog.showWithAnimation();
    }
}
