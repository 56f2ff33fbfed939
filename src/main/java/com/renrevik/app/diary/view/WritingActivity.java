/*
 * Runs the diary writing screen around a rich HTML editor, with text style, background and image
 * panels shown in a container sized to the soft keyboard. Content starts from an ArticleBean
 * passed in the intent, or from a draft kept in preferences that a 15 s timer and onStop rewrite
 * once the text has changed. Saving snapshots the HTML and asks the presenter for books; after the
 * user picks one, it uploads any local images, swaps their paths for the returned URLs and sends
 * the article. Presenter results return through the SaveArticleModelCallback methods, which close
 * the progress dialog and show errors as toasts.
 */
package com.renrevik.app.diary.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.renrevik.app.diary.DiaryApplication;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.base.BaseActivity;
import com.renrevik.app.diary.bean.AppConfigBean;
import com.renrevik.app.diary.bean.ArticleBean;
import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.BooksBean;
import com.renrevik.app.diary.bean.FontColorBean;
import com.renrevik.app.diary.bean.SaveArticleBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.bean.WeatherListBean;
import com.renrevik.app.diary.widget.AutoLocateHorizontalView;
import com.renrevik.app.diary.widget.richeditor.RichEditor;

import com.lzy.imagepicker.ImagePicker;
import app.constants.AppColors;
import e.h.a.a.adapter.BackgroundAdapter;
import e.h.a.a.adapter.FontColorAdapter;
import e.h.a.a.adapter.FontSizeAdapter;
import app.callback.SaveArticleCallback;
import app.callback2.BookCallback;
import app.callback2.ConfirmCancelListener;
import app.callback2.FileUploader;
import app.callback2.IndexedCallback;
import app.callback2.UploadCallback;
import app.diary.presenter.WritingPresenter;
import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.DebugLog;
import app.util.EventBusUtils;
import app.util.HtmlUtils;
import app.util.PermissionUtils;
import app.util.TimeUtils;
import app.util.UriHelper;
import e.h.a.a.mvp.EventMessage;
import app.diary.writing.callback.CropLaunchCallback;
import app.diary.writing.callback.NoopCropCallback;
import app.dialog.BottomDialog;
import app.dialog.DialogFactory;
import app.dialog.ToastHelper;
import app.dialog.popup.ImagePopup;
import app.constants.RequestCodes;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 写文界面
 */
public class WritingActivity extends BaseActivity<WritingPresenter> implements SaveArticleCallback.SaveArticleModelCallback {
    /**
     * Request code for the image picker; onActivityResult acts on it only together with result
     * code 1004.
     */
    public static final int REQUEST_SELECT_IMAGE = 104;
    public static final int REQUEST_CROP = 1002;
    public static final int REQUEST_EDIT = 1003;
    /**
     * Intent extra holding the article to edit; initData casts it to ArticleBean, and an absent
     * extra opens a new article.
     */
    public static final String ARTICLE_EDIT_KEY = "article_edit";
    @BindView(R.id.rl_root_view)
    public RelativeLayout rootView;
    @BindView(R.id.main_toolbar)
    public Toolbar mainToolbar;
    @BindView(R.id.main_toolbar_title)
    public TextView mainToolbarTitle;
    @BindView(R.id.tv_text_length)
    public AppCompatTextView tvTextLength;
    @BindView(R.id.re_text)
    public RichEditor reText;
    @BindView(R.id.fl_container)
    public FrameLayout flContainer;
    @BindView(R.id.ll_function_container)
    public LinearLayout llFunctionContainer;
    @BindView(R.id.ll_select_time_and_weather)
    public LinearLayout llTimeAndWeather;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.iv_keyboard)
    public AppCompatImageView ivKeyboard;
    @BindView(R.id.iv_t)
    public AppCompatImageView ivT;
    @BindView(R.id.iv_pic)
    public AppCompatImageView ivPic;
    @BindView(R.id.iv_bg)
    public AppCompatImageView ivBg;
    @BindView(R.id.iv_save)
    public AppCompatImageView ivSave;
    @BindView(R.id.iv_weather)
    public AppCompatImageView ivWether;
    /**
     * Draft autosave task and its Timer, both created by startAutoSaveTimer from onCreate and
     * cancelled and nulled in onDestroy.
     */
    public TimerTask saveTimerTask;
    /**
     * Last four characters of editor HTML seen by the text listener; a change in them triggers
     * scrollToBottom, so edits that keep the same ending do not scroll.
     */
    public String lastTail;
    public WritingPresenter presenter;
    /**
     * Every image URL found in the HTML snapshot when a book is picked; those without "http" are
     * copied into localImagePaths for upload.
     */
    public ArrayList<String> pendingImagePaths;
    /**
     * HTML snapshot taken by saveArticle; replaceAllUrls rewrites it with uploaded URLs and
     * saveArticleNow sends it, so edits made after the snapshot do not reach the pending save.
     */
    public String htmlContent;
    /**
     * Book chosen in the book dialog, whose color and id saveArticleNow sends.
     */
    public BooksBean selectedBook;
    /**
     * Article from the intent, or null for a new one; isEditing is true exactly when it is set.
     */
    public ArticleBean editingArticle;
    public RecyclerView bgRecycler;
    public View bgView;
    public View textSettingView;
    public List<BooksBean> bookList = new ArrayList<>();
    public boolean isEditing = false;
    /**
     * Background URL shown behind the editor and sent with the save; stays empty unless a
     * background is applied.
     */
    public String articleBg = "";
    public List<String> styleTags = new ArrayList<>();
    public ArrayList<String> styleNames;
    public AppCompatImageView boldIcon;
    public AppCompatImageView underlineIcon;
    public AppCompatImageView italicIcon;
    public AppCompatImageView alignMidIcon;
    public AppCompatImageView alignRightIcon;
    public AppCompatImageView alignLeftIcon;
    /**
     * Result of the latest image pick, cleared and refilled each time and handed back to the
     * picker; only its first item is inserted.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    public ImagePopup imagePopup;
    /**
     * src of the image last tapped in the editor; the popup's delete action and the path
     * replacement in onActivityResult both read it and reset it to empty.
     */
    public String selectedImageSrc = "";
    /**
     * URLs returned by uploads, in completion order, and the local paths they replace; each URL
     * carries its index into localImagePaths between its first and last underscore.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    public ArrayList<String> localImagePaths = new ArrayList<>();
    public String imagesCsv = "";
    /**
     * Styles the user switched on with the bold, italic and underline buttons; the decoration
     * listener toggles the editor whenever its reported state disagrees with this list.
     */
    public List<RichEditor.Format> richStyles = new ArrayList<>();
    /**
     * Hex color last picked, empty until a pick; the decoration listener reapplies it after each
     * decoration change.
     */
    public String textColorHex = "";
    /**
     * Index into fontSizeList last picked, or -1 before any pick; reapplied on each decoration
     * change.
     */
    public int fontSizeIndex = -1;
    // The first visible height is kept; later changes give the soft keyboard height.
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = rect.height();
            if (displayHeight == 0) {
                displayHeight = screenHeight;
            } else if (displayHeight == screenHeight) {
                isKeyboardHide = true;
            } else {
                int keyboardHeight = displayHeight - screenHeight;
                softKeyboardHeight = keyboardHeight;
                System.out.println("SoftKeyboard height = " + keyboardHeight);
                isKeyboardHide = false;
                // A height change of 100 px or less leaves the panel alone; a larger one resizes
                // flContainer so a style or background panel fills the same space as the keyboard.
                if (keyboardHeight > 100) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) flContainer.getLayoutParams();
                    layoutParams.height = keyboardHeight;
                    flContainer.setLayoutParams(layoutParams);
                }
            }
        }
    };
    public Animation popupEnterAnim;
    public Animation popupExitAnim;
    public int displayHeight = 0;
    /**
     * True when the visible height is back at the first measured height; the T and background
     * buttons hide the keyboard only while it is false, and the keyboard button uses it to choose
     * between show and hide.
     */
    public boolean isKeyboardHide = false;
    public int softKeyboardHeight = 0;
    public List<Integer> fontSizeList = new ArrayList<>();
    public List<FontColorBean> fontColorList = new ArrayList<>();
    /**
     * Last reported bold, italic and underline states, written only by setIconActive.
     */
    public boolean boldActiveFlag = false;
    public boolean italicActiveFlag = false;
    public boolean underlineActiveFlag = false;
    public boolean isSelectingImage = false;
    public boolean hasPendingSave = false;
    public boolean isAutoSaveEnabled = true;
    /**
     * Set by every editor text change and cleared only after a successful save; saveDraft writes
     * nothing while it is false.
     */
    public boolean draftDirty = false;
    /**
     * Diary date in Unix seconds, starting at now and replaced by local midnight of the day chosen
     * in pickDiaryDate.
     */
    public long diaryTime = System.currentTimeMillis() / 1000;
    public List<WeatherListBean> weatherList = new ArrayList<>();
    /**
     * When the editor's HTML contains this 40px-margin opening tag, the text listener swaps it and
     * the closing tag for the zero-margin, 2em text-indent pair below.
     */
    public String quoteOpenTag = "<blockquote style=\"margin: 0 0 0 40px; border: none; padding: 0px;\">";
    public String quoteCloseTag = "</blockquote>";
    public String quoteIndentOpenTag = "<blockquote style=\"margin: 0 0 0 0px; text-indent: 2em; border: none; padding: 0px;\">";
    public String quoteIndentCloseTag = "</blockquote>";
    public BottomDialog bgBinding;
    /**
     * Today's date, set in initViews and used as the starting date each time the picker opens;
     * month is zero-based as Calendar returns it.
     */
    public int year;
    public int month;
    public int day;
    /**
     * Weather code as a string: the stored preference or "0" at start, then the first item the
     * weather dialog returns.
     */
    public String weatherCode;
    public Timer saveTimer;
    public RecyclerView colorRecycler;
    public View selectedColorView;
    public AutoLocateHorizontalView fontSizeView;
    public View indentView;
    public View outdentView;
    public Uri cropOutputUri;
    public Uri cropInputUri;

    /**
     * Script and style blocks are removed with their contents before other tags, so their text
     * never counts. Entities such as &nbsp; are left in place, and a null argument throws
     * NullPointerException.
     */
    public static String delHtmlTags(String str) {
        String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        // Applied last, so any tag still present, including an unclosed script or style tag, is
        // dropped while its inner text stays.
        String regEx_html = "<[^>]+>";
        str = str.replaceAll(regEx_script, "");
        str = str.replaceAll(regEx_style, "");
        str = str.replaceAll(regEx_html, "");
        return str.trim();
    }

    /**
     * Puts data under ARTICLE_EDIT_KEY; initData casts it to ArticleBean, so data must be an
     * ArticleBean, or null for a new article.
     */
    public static Intent getStartIntent(Context context, Serializable data) {
        Intent intent = new Intent(context, WritingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARTICLE_EDIT_KEY, data);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Returns "" for null or empty input, so delHtmlTags never receives null; otherwise returns
     * the trimmed tag-free text, e.g. "<p> hi </p>" gives "hi".
     */
    public static String getTextFromHtml(String htmlContent) {
        if (TextUtils.isEmpty(htmlContent)) {
            return "";
        } else {
            String text = delHtmlTags(htmlContent);
            if (TextUtils.isEmpty(text)) {
                return "";
            }
            return text;
        }
    }

    public void setStyle(ArrayList<String> styleNames) {

    }

    @Override
    public void initData() {
        editingArticle = (ArticleBean) getIntent().getSerializableExtra(ARTICLE_EDIT_KEY);
        isEditing = editingArticle != null;
        showActionBarUp();
        popupEnterAnim = AnimationUtils.loadAnimation(this, R.anim.popup_bottom_enter);
        popupExitAnim = AnimationUtils.loadAnimation(this, R.anim.popup_bottom_exit);
        reText.requestEditorFocus();
        reText.setPadding(16, 10, 16, 40);
        reText.alignLeft();
        reText.setEditorFontColor(Color.parseColor("#333333"));
        reText.setEditorFontSize(18);
        flContainer.startAnimation(popupEnterAnim);
        ivKeyboard.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_9ED9F7)));
        dealWithTView();
        dealWithBg();
        // Each change marks the draft dirty, may scroll, rewrites indented blockquotes and
        // refreshes the length counter.
        reText.setOnTextChangeListener(new RichEditor.TextChangeListener() {
            public String tail;

            @Override
            public void onTextChanged(String text) {
                // Only text longer than four characters is compared. For "<p>abc</p>" the tail is
                // "</p>", so typing more inside that paragraph keeps the tail and does not scroll,
                // while an edit that changes the ending does.
                if (!TextUtils.isEmpty(text) && text.length() > 4) {
                    tail = text.substring((text.length() - 4), text.length());
                    if (!tail.equals(lastTail)) {
                        scrollToBottom();
                    }
                    lastTail = tail;
                }
                // After setHtml the content holds only the indent form, so the same HTML never
                // matches this branch again.
                if (!TextUtils.isEmpty(text) && text.contains(quoteOpenTag)) {
                    String newText = text.replace(quoteOpenTag, quoteIndentOpenTag).replace(quoteCloseTag, quoteIndentCloseTag);
                    reText.setHtml(newText);
                }
                draftDirty = true;
                // The count is plain-text length after tags are stripped, with each &nbsp; counted
                // as one character. For example, "<p>a&nbsp;b</p>" counts 3.
                tvTextLength.setText(String.valueOf(TextUtils.isEmpty(text) ? 0 : getTextFromHtml(text).replace("&nbsp;", " ").length()));
                DebugLog.log("==>" + text);
            }
        });
        if (isEditing) {
            reText.setHtml(editingArticle.article_content);
            // An empty article_bg leaves articleBg as "", and a later save sends that.
            if (!TextUtils.isEmpty(editingArticle.article_bg)) {
                reText.setBackground(editingArticle.article_bg);
                articleBg = editingArticle.article_bg;
            }
            // After 300 ms, matching the keyboard delay in showSoftKeyboard, the editor is focused
            // and the counter uses article_raw_content rather than the HTML.
            reText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reText.focusEditor();
                    tvTextLength.setText(String.valueOf(editingArticle.article_raw_content.replace("&nbsp;", " ").length()));
                }
            }, 300);
        } else {
            // A stored draft whose plain text is empty, such as one with tags only, is ignored,
            // and no restore dialog appears.
            String temp = AppPrefs.getString(this, "prefs_article_not_finish", "");
            if (!TextUtils.isEmpty(getTextFromHtml(temp))) {
                showDraftDialog(false, temp);
            }
        }
    }

    /**
     * Builds the horizontal background list for the background button. A pick applies the item's
     * URL to the editor and to articleBg. An item whose need_vip is "1" instead opens a VIP prompt
     * for non-VIP users and changes nothing.
     */
    public void dealWithBg() {
        bgView = LayoutInflater.from(this).inflate(R.layout.view_bg_choose, null);
        bgRecycler = bgView.findViewById(R.id.rl_bg);
        BackgroundAdapter bgAdapter = new BackgroundAdapter(WritingActivity.this, DiaryApplication.getInstance().getBg());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(WritingActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        bgRecycler.setLayoutManager(linearLayoutManager);
        bgRecycler.setAdapter(bgAdapter);
        bgAdapter.setOnBgSelectedListener(new IndexedCallback() {
            @Override
            public void onIndexed(int pos, Serializable data) {
                AppConfigBean.ArticleBgBean temp = (AppConfigBean.ArticleBgBean) data;
                boolean isVIP = DiaryApplication.getInstance().isVIP();
                if ("1".equals(temp.need_vip)) {
                    if (!isVIP) {
                        new DialogFactory(WritingActivity.this).showTitleContentDialog(getString(R.string.txt_vip_title), getString(R.string.txt_vip_tips), new ConfirmCancelListener() {
                            @Override
                            public void onConfirm(View v) {
                                startActivity(VIPCenterActivity.getStartIntent(WritingActivity.this));
                            }

                            @Override
                            public void onCancel(View v) {
                            }
                        });
                    } else {
                        reText.setBackground(temp.url);
                        articleBg = temp.url;
                    }
                } else {
                    reText.setBackground(temp.url);
                    articleBg = temp.url;
                }
            }
        });
        showSoftKeyboard(reText);
    }

    /**
     * Inflates the text style panel and wires the alignment, style and indent buttons plus the
     * image popup. It then fills the size and color pickers and adds the panel to flContainer as
     * its first content.
     */
    public void dealWithTView() {
        textSettingView = LayoutInflater.from(this).inflate(R.layout.view_t_setting, null);
        fontSizeView = textSettingView.findViewById(R.id.al_fontsize);
        colorRecycler = textSettingView.findViewById(R.id.rl_color);
        selectedColorView = textSettingView.findViewById(R.id.v_selected_color);
        alignLeftIcon = textSettingView.findViewById(R.id.iv_left);
        indentView = textSettingView.findViewById(R.id.iv_indent);
        outdentView = textSettingView.findViewById(R.id.iv_outdent);
        alignMidIcon = textSettingView.findViewById(R.id.iv_mid);
        alignRightIcon = textSettingView.findViewById(R.id.iv_right);
        boldIcon = textSettingView.findViewById(R.id.iv_bold);
        italicIcon = textSettingView.findViewById(R.id.iv_italic);
        underlineIcon = textSettingView.findViewById(R.id.iv_underline);
        alignLeftIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_9ED9F7)));
        initEditorListeners();
        initImagePopup();
        // fontSizeList holds the values 1 to 7, so list position n selects editor font size n + 1.
        for (int i = 0; i < 7; i++) {
            fontSizeList.add(i + 1);
        }
        FontSizeAdapter fontSizeAdapter = new FontSizeAdapter(this, fontSizeList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        fontSizeView.setLayoutManager(linearLayoutManager);
        fontSizeView.setOnSelectedPositionChangedListener(new AutoLocateHorizontalView.OnPositionSelectedListener() {
            @Override
            public void onPositionSelected(int position) {
                reText.setFontSize(fontSizeList.get(position));
                // Kept so the decoration listener can reapply this size after the editor reports
                // new styles.
                fontSizeIndex = position;
            }
        });
        fontSizeView.setInitPos(3);
        fontSizeView.setAdapter(fontSizeAdapter);
        for (int i = 0; i < AppColors.FONT_COLORS.length; i++) {
            FontColorBean fontColorBean = new FontColorBean();
            fontColorBean.fontColor = AppColors.FONT_COLORS[i];
            // #333333 starts selected because initData gives the editor that color.
            fontColorBean.isSelected = "#333333".equals(AppColors.FONT_COLORS[i]) ? "Y" : "N";
            fontColorList.add(fontColorBean);
        }
        FontColorAdapter colorAdapter = new FontColorAdapter(this, fontColorList);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(linearLayoutManager1);
        colorAdapter.setOnColorSelectedListener(new FontColorAdapter.OnColorSelectedListener() {
            @Override
            public void onColorSelected(String color) {
                // Colors the editor text and the preview swatch; textColorHex keeps the choice for
                // reapplying on decoration changes.
                textColorHex = color;
                reText.setTextColor(Color.parseColor(color));
                selectedColorView.setBackgroundColor(Color.parseColor(color));
            }
        });
        colorRecycler.setAdapter(colorAdapter);
        flContainer.addView(textSettingView);
    }

    @Override
    public void initViews() {
        // Records today's date for the picker, titles the toolbar with today's date and restores
        // the last weather code. It also builds the fixed weather list, with sun (code "0") marked
        // selected.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        mainToolbarTitle.setText(TimeUtils.formatIsoDate(System.currentTimeMillis() / 1000));
        weatherCode = AppPrefs.getString(this, "prefs_weather_code", "0");
        // The stored code must parse as an integer; otherwise Integer.valueOf throws
        // NumberFormatException.
        ivWether.setImageResource(CommonUtils.getTinyWeatherIcon(Integer.valueOf(weatherCode)));
        weatherList.clear();
        weatherList.add(new WeatherListBean("0", R.drawable.ic_tiny_sun, getResources().getString(R.string.txt_sun), "Y"));
        weatherList.add(new WeatherListBean("4", R.drawable.ic_tiny_cloud, getResources().getString(R.string.txt_cloud), "N"));
        weatherList.add(new WeatherListBean("10", R.drawable.ic_tiny_raining, getResources().getString(R.string.txt_raining), "N"));
        weatherList.add(new WeatherListBean("20", R.drawable.ic_tiny_snow, getResources().getString(R.string.txt_snow), "N"));
        weatherList.add(new WeatherListBean("32", R.drawable.ic_tiny_guafeng, getResources().getString(R.string.txt_windy), "N"));
        weatherList.add(new WeatherListBean("26", R.drawable.ic_tiny_shachen, getResources().getString(R.string.txt_dusty), "N"));
        weatherList.add(new WeatherListBean("30", R.drawable.ic_tiny_wuai, getResources().getString(R.string.txt_fog), "N"));
    }

    /**
     * Result code 1004 with REQUEST_SELECT_IMAGE carries picked images. RESULT_OK with request 11
     * carries a path that replaces selectedImageSrc everywhere in the HTML. Any other combination
     * is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {
            if (requestCode == REQUEST_SELECT_IMAGE) {
                selectedImages.clear();
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                selectedImages.addAll(images);
                // The picker runs in single mode from selectImage, so the first item is the pick.
                reText.insertImage(selectedImages.get(0).path, "dachshund");
                reText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (reText != null) {
                            reText.focusEditor();
                        }
                    }
                }, 200);
            }
        } else {
            if (resultCode == RESULT_OK) {
                if (requestCode == 11) {
                    String croppedPath = data.getStringExtra("com.yalantis.ucrop.OutputUri");
                    // An empty path leaves the HTML and selectedImageSrc untouched.
                    if (TextUtils.isEmpty(croppedPath)) {
                        return;
                    }
                    String newHtml = reText.getHtml().replace(selectedImageSrc, croppedPath);
                    reText.setHtml(newHtml);
                    selectedImageSrc = "";
                }
            }
        }
    }

    @OnClick({R.id.iv_keyboard, R.id.iv_t, R.id.iv_bg, R.id.iv_save, R.id.iv_pic, R.id.iv_time_select,
            R.id.main_toolbar_title, R.id.iv_weather_select, R.id.iv_weather})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.iv_t:
                if (!isKeyboardHide) {
                    hideSoftKeyboard(reText);
                }
                clearAllColor(ivT);
                flContainer.removeAllViews();
                flContainer.addView(textSettingView);
                flContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_pic:
                // With empty HTML the limit check is skipped and the permission prompt opens
                // directly.
                if (TextUtils.isEmpty(reText.getHtml())) {
                } else {
                    if (checkImageLimit(20, 2)) {
                        return;
                    }
                }
                // An explanation dialog comes before the permission request. Once permission is
                // granted the picker opens and the keyboard is hidden; a denial does nothing.
                new DialogFactory(WritingActivity.this).showTitleContentDialog(
                        "访问图片需要获取读取权限",
                        "    为获取更佳的使用体验，你可以选择允许读取来完成自己的想法！",
                        new ConfirmCancelListener() {
                            @Override
                            public void onConfirm(View v) {
                                PermissionUtils.requestPermission(new PermissionUtils.GrantedCallback() {
                                    @Override
                                    public void onGranted() {
                                        selectImage(REQUEST_SELECT_IMAGE, selectedImages);
                                        hideSoftKeyboard(reText);
                                    }
                                }, new PermissionUtils.DeniedCallback() {
                                    @Override
                                    public void onDenied() {
                                    }
                                });
                            }

                            @Override
                            public void onCancel(View v) {
                            }
                        });
                break;
            case R.id.iv_bg:
                if (!isKeyboardHide) {
                    hideSoftKeyboard(reText);
                }
                clearAllColor(ivBg);
                flContainer.removeAllViews();
                flContainer.addView(bgView);
                flContainer.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_keyboard:
                // Keyboard down: the panel area is emptied but stays visible, at the last keyboard
                // height, while the keyboard comes up. Keyboard up: the area is hidden along with
                // the keyboard, and all three icons turn dark.
                if (isKeyboardHide) {
                    flContainer.setVisibility(View.VISIBLE);
                    flContainer.removeAllViews();
                    clearAllColor(ivKeyboard);
                    showSoftKeyboard(reText);
                } else {
                    flContainer.setVisibility(View.GONE);
                    hideSoftKeyboard(reText);
                    clearAllColor(null);
                }
                break;
            case R.id.iv_save:
                if (presenter != null) {
                    saveArticle();
                }
                break;
            case R.id.iv_time_select:
            case R.id.main_toolbar_title:
                pickDiaryDate();
                break;
            case R.id.iv_weather_select:
            case R.id.iv_weather:
                new DialogFactory(WritingActivity.this).showWeatherDialog(weatherList, new IndexedCallback() {
                    @Override
                    public void onIndexed(int pos, Serializable data) {
                        // The dialog hands back an array; only its first element is applied.
                        WeatherListBean[] mTempList = (WeatherListBean[]) data;
                        weatherCode = mTempList[0].weatherCode;
                        ivWether.setImageResource(mTempList[0].imgResource);
                    }
                });
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers the keyboard layout listener, fills cropOutputUri and cropInputUri, starts the
        // draft timer and attaches the presenter; onDestroy removes the listener and stops the
        // timer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writing);
        ViewTreeObserver obs = getWindow().getDecorView().getViewTreeObserver();
        obs.addOnGlobalLayoutListener(layoutListener);
        cropOutputUri = UriHelper.createCropOutputUri(WritingActivity.this);
        cropInputUri = UriHelper.createCropInputUri(WritingActivity.this);
        startAutoSaveTimer();
        presenter = new WritingPresenter();
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ViewTreeObserver obs = getWindow().getDecorView().getViewTreeObserver();
        obs.removeOnGlobalLayoutListener(layoutListener);
        // Stopping the timer here keeps saveDraft from running on the timer thread after the
        // activity is gone.
        stopAutoSaveTimer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never leaves directly: showDraftDialog finishes at once only when the editor has no
        // text, and otherwise asks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDraftDialog(true, "");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            try {
                showDraftDialog(true, "");
                return true;
            } catch (IllegalStateException isException) {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each stop writes the draft when the text has changed and has content, in addition to the
        // timer's writes.
        saveDraft();
    }

    @Override
    public void saveArticleSuccess(SaveArticleBean data) {
        if (isFinishing()) {
            return;
        }
        if (data.code == 1) {
            dismissProgressDialog();
            EventBusUtils.post(new EventMessage(RequestCodes.EVENT_ARTICLE_SAVED, null));
            AppPrefs.saveStringNow(this, "prefs_article_not_finish", "");
            finish();
            // Clearing it keeps the saveDraft run by onStop during finishing from storing the
            // saved text as a draft again.
            draftDirty = false;
        } else {
            ToastHelper.getInstance(this).showShort(data.info);
        }
    }

    @Override
    public void saveArticleFail(String msg) {
        // Results that arrive while finishing are dropped, the same guard most other presenter
        // callbacks use; otherwise the progress dialog closes and the message is shown.
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(msg);
    }

    @Override
    public void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean tokenData) {
        if (localImagePaths.size() > 0) {
            uploadedUrls.clear();
            for (int i = 0; i < localImagePaths.size(); i++) {
                uploadImage(tokenData, i, localImagePaths.get(i));
            }
        }
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(msg);
    }

    @Override
    public void loadBooks(BookCatBean.DataBean data) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        // The list starts with an "All" entry with id "1" that carries data.totalCount, followed
        // by data.list.
        bookList.clear();
        bookList.add(new BooksBean("1", "All", "#9ED9F7", "", "", "", data.totalCount, "Y"));
        bookList.addAll(data.list);
        chooseCate(bookList);
    }

    @Override
    public void loadBookFail(boolean isNetError, String msg) {
        if (isFinishing()) {
            return;
        }
        dismissProgressDialog();
        ToastHelper.getInstance(this).showShort(msg);
    }

    /**
     * After a book is picked, local image paths are uploaded first when any exist; otherwise the
     * article is saved at once. The progress dialog shown here is closed by the presenter
     * callbacks.
     */
    public void chooseCate(List<BooksBean> data) {
        new DialogFactory(WritingActivity.this).showChooseBookDialog(data, new BookCallback() {
            @Override
            public void onBook(BooksBean bean) {
                selectedBook = bean;
                pendingImagePaths = HtmlUtils.extractImageUrls(htmlContent);
                showProgressDialog();
                if (pendingImagePaths.size() > 0) {
                    localImagePaths.clear();
                    for (int i = 0; i < pendingImagePaths.size(); i++) {
                        String imgPath = pendingImagePaths.get(i);
                        // Any path containing "http" counts as already uploaded; any other, such
                        // as an inserted picker path, is queued in localImagePaths.
                        if (!(imgPath.contains("http") || imgPath.contains("https"))) {
                            localImagePaths.add(imgPath);
                        }
                    }
                    if (localImagePaths.size() > 0) {
                        presenter.requestUploadConfig(WritingActivity.this);
                    } else {
                        saveArticleNow();
                    }
                } else {
                    saveArticleNow();
                }
            }
        });
    }

    /**
     * Reads each URL's index from the text between its first and last underscore. For example,
     * "abc_2_x.jpg" gives 2, so localImagePaths.get(2) is replaced by that URL throughout
     * htmlContent. Empty URLs and URLs without an underscore are skipped, and completion order
     * does not matter.
     */
    public void replaceAllUrls() {
        if (uploadedUrls.size() > 0) {
            for (int j = 0; j < uploadedUrls.size(); j++) {
                String repUrl = uploadedUrls.get(j);
                if (!TextUtils.isEmpty(repUrl)) {
                    if (repUrl.contains("_")) {
                        int index = Integer.valueOf(repUrl.substring(repUrl.indexOf("_") + 1, repUrl.lastIndexOf("_")));
                        String tag = localImagePaths.get(index);
                        htmlContent = htmlContent.replace(tag, repUrl);
                    }
                }
            }
        }
    }

    /**
     * Joins paths with commas into imagesCsv and returns it; e.g. ["a", "b"] gives "a,b", and an
     * empty list gives "".
     */
    public String getImages(ArrayList<String> paths) {
        imagesCsv = "";
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                if (i == 0) {
                    imagesCsv = path;
                } else {
                    imagesCsv = imagesCsv + "," + path;
                }
            }
        }
        return imagesCsv;
    }

    /**
     * selectedBook.id must parse as an integer. Edits send the article id and new articles send 0.
     * diaryTime is in seconds.
     */
    public void saveArticleNow() {
        // Images are extracted again from htmlContent after replaceAllUrls, so replaced local
        // paths appear here as their uploaded URLs.
        presenter.requestSaveArticle(this, htmlContent, getTextFromHtml(htmlContent), selectedBook.book_color,
                Integer.valueOf(selectedBook.id), getImages(HtmlUtils.extractImageUrls(htmlContent)), "",
                articleBg, isEditing ? Integer.valueOf(editingArticle.id) : 0, weatherCode, diaryTime);
    }

    /**
     * HIDE_NOT_ALWAYS leaves a keyboard that was forced open on screen.
     */
    public void hideSoftKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * After 300 ms, input is re-enabled and the editor focused before the keyboard is requested
     * for v. It is called from setup in dealWithBg, from the keyboard button and from the non-exit
     * draft dialog outcomes.
     */
    public void showSoftKeyboard(View v) {
        reText.postDelayed(new Runnable() {
            @Override
            public void run() {
                reText.setInputEnabled(true);
                reText.requestEditorFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(v, 0);
                }
            }
        }, 300);
    }

    private void initImagePopup() {
        View pickerView = LayoutInflater.from(this).inflate(R.layout.newapp_pop_picture, null);
        pickerView.findViewById(R.id.linear_cancle).setOnClickListener(view -> imagePopup.dismiss());
        pickerView.findViewById(R.id.linear_editor).setOnClickListener(view ->
                PermissionUtils.requestPermission(new CropLaunchCallback(this), new NoopCropCallback(this)));
        pickerView.findViewById(R.id.linear_delete_pic).setOnClickListener(view -> {
            // Only the exact tag form with alt "dachshund", width 100% and a trailing <br> is
            // removed; HTML in any other form stays as it is. If the remainder counts as empty,
            // the editor is reset to "".
            String tagInRich = "<img src=\"" + selectedImageSrc + "\" alt=\"dachshund\" width=\"100%\"><br>";
            String deleteImageHtml = reText.getHtml().replace(tagInRich, "");
            selectedImageSrc = "";
            reText.setHtml(deleteImageHtml);
            if (HtmlUtils.isHtmlEmpty(reText.getHtml())) {
                reText.setHtml("");
            }
            imagePopup.dismiss();
        });
        imagePopup = new ImagePopup
                .Builder(this)
                .setView(pickerView)
                .setSize(-1, -2)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.popup_style)
                .build();
        imagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Any dismissal of the popup re-enables editor input.
                reText.setInputEnabled(true);
            }
        });
    }

    private void initEditorListeners() {
        alignLeftIcon.setOnClickListener(view -> reText.alignLeft());
        alignMidIcon.setOnClickListener(view -> reText.alignCenter());
        alignRightIcon.setOnClickListener(view -> reText.alignRight());
        // Each style button records the toggle in richStyles and also toggles the editor, keeping
        // the two in step for the decoration listener.
        italicIcon.setOnClickListener(view -> {
            if (richStyles.contains(RichEditor.Format.ITALIC)) {
                richStyles.remove(RichEditor.Format.ITALIC);
            } else {
                richStyles.add(RichEditor.Format.ITALIC);
            }
            reText.toggleItalic();
        });
        underlineIcon.setOnClickListener(view -> {
            if (richStyles.contains(RichEditor.Format.UNDERLINE)) {
                richStyles.remove(RichEditor.Format.UNDERLINE);
            } else {
                richStyles.add(RichEditor.Format.UNDERLINE);
            }
            reText.toggleUnderline();
        });
        boldIcon.setOnClickListener(view -> {
            if (richStyles.contains(RichEditor.Format.BOLD)) {
                richStyles.remove(RichEditor.Format.BOLD);
            } else {
                richStyles.add(RichEditor.Format.BOLD);
            }
            reText.toggleBold();
        });
        indentView.setOnClickListener(view -> reText.indent());
        outdentView.setOnClickListener(view -> reText.outdent());
        reText.setOnDecorationChangeListener(new RichEditor.DecorationChangeListener() {
            @Override
            public void onDecorationChanged(String text, List<RichEditor.Format> types) {
                styleNames = new ArrayList<>();
                styleNames.clear();
                for (int i = 0; i < types.size(); i++) {
                    styleNames.add(types.get(i).name());
                }
                setIconActive(boldIcon, styleNames.contains("BOLD"));
                setIconActive(underlineIcon, styleNames.contains("UNDERLINE"));
                setIconActive(italicIcon, styleNames.contains("ITALIC"));
                setIconActive(alignLeftIcon, styleNames.contains("JUSTIFYLEFT"));
                setIconActive(alignMidIcon, styleNames.contains("JUSTIFYCENTER"));
                setIconActive(alignRightIcon, styleNames.contains("JUSTIFYRIGHT"));
                if ((richStyles.contains(RichEditor.Format.BOLD) && !styleNames.contains("BOLD"))
                        || !richStyles.contains(RichEditor.Format.BOLD) && styleNames.contains("BOLD")) {
                    reText.toggleBold();
                }
                if ((richStyles.contains(RichEditor.Format.UNDERLINE) && !styleNames.contains("UNDERLINE"))
                        || !richStyles.contains(RichEditor.Format.UNDERLINE) && styleNames.contains("UNDERLINE")) {
                    reText.toggleUnderline();
                }
                if ((richStyles.contains(RichEditor.Format.ITALIC) && !styleNames.contains("ITALIC"))
                        || !richStyles.contains(RichEditor.Format.ITALIC) && styleNames.contains("ITALIC")) {
                    reText.toggleItalic();
                }
                if (!TextUtils.isEmpty(textColorHex)) {
                    reText.setTextColor(Color.parseColor(textColorHex));
                    selectedColorView.setBackgroundColor(Color.parseColor(textColorHex));
                }
                if (fontSizeIndex != -1) {
                    reText.setFontSize(fontSizeList.get(fontSizeIndex));
                }
            }
        });
        reText.setImageClickListener(new RichEditor.ImageClickListener() {
            @Override
            public void onImageClick(String imgTag) {
                // Stored for the popup's delete action and for the path swap in onActivityResult.
                selectedImageSrc = imgTag;
                imagePopup.showWithDim(rootView, 0.5f);
            }
        });
    }

    /**
     * Tints the keyboard, background and T icons dark and highlights iv; null leaves all three
     * dark.
     */
    public void clearAllColor(AppCompatImageView iv) {
        ivKeyboard.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_333333)));
        ivBg.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_333333)));
        ivT.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_333333)));
        if (iv != null) {
            iv.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_9ED9F7)));
        }
    }

    /**
     * Only the bold, underline and italic icons update a flag; the alignment icons are only
     * tinted.
     */
    private void setIconActive(AppCompatImageView iv, boolean isActive) {
        if (iv.getId() == boldIcon.getId()) {
            boldActiveFlag = isActive;
        } else if (iv.getId() == underlineIcon.getId()) {
            underlineActiveFlag = isActive;
        } else if (iv.getId() == italicIcon.getId()) {
            italicActiveFlag = isActive;
        }
        iv.setImageTintList(ColorStateList.valueOf(getResources().getColor(isActive ? R.color.color_9ED9F7 : R.color.color_black_666666)));
    }

    private void selectAlignIcon(AppCompatImageView iv) {
        alignLeftIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_666666)));
        alignMidIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_666666)));
        alignRightIcon.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_black_666666)));
        iv.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.color_9ED9F7)));
    }

    /**
     * Configures the shared picker for one image, no crop and a camera option, passing the current
     * selection; the result comes back to onActivityResult under code.
     */
    public void selectImage(int code, ArrayList<ImageItem> selectedImages) {
        ImagePicker mSelectMainImage = ImagePicker.getInstance();
        mSelectMainImage.setMultiMode(false);
        mSelectMainImage.setCrop(false);
        mSelectMainImage.setShowCamera(true);
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, code);
    }

    /**
     * Scrolls relative to the current position by the content height plus 60 px, a distance that
     * reaches the end from any position.
     */
    public void scrollToBottom() {
        int offset = reText.getContentHeight();
        reText.scrollBy(0, offset + 60);
    }

    /**
     * Dates after now are blocked by setMaxDate. The chosen day becomes the title as yyyy-MM-dd
     * and diaryTime as its local midnight in seconds. Any exception while building or showing the
     * dialog is only printed.
     */
    public void pickDiaryDate() {
        try {
            DatePickerDialog dialog = new DatePickerDialog(WritingActivity.this, AlertDialog.THEME_HOLO_LIGHT,
                    new DatePickerDialog.OnDateSetListener() {
                        public long date;

                        @Override
                        public void onDateSet(DatePicker view, int year, int month,
                                              int dayOfMonth) {
                            // DatePicker months are zero-based: month 2 becomes 3 and is padded to
                            // "03", and day 5 is padded to "05".
                            month = month + 1;
                            String m = month < 10 ? "0" + String.valueOf(month) : String.valueOf(month);
                            String d = dayOfMonth < 10 ? "0" + String.valueOf(dayOfMonth) : String.valueOf(dayOfMonth);
                            String temp = year + "-" + m + "-" + d;
                            try {
                                Date tempDate = new SimpleDateFormat("yyyy-MM-dd").parse(temp);
                                if (tempDate != null) {
                                    // If parsing fails, date keeps its previous value, 0 before
                                    // any successful pick, and diaryTime takes that value.
                                    date = tempDate.getTime() / 1000;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            mainToolbarTitle.setText(temp);
                            diaryTime = date;
                        }
                    }, year, month, day);
            long now = TimeUtils.nowMillis();
            dialog.getDatePicker().setMaxDate(now);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when adding or saving must stop. Non-VIP users are stopped at nonVipLimit
     * images with a VIP prompt, anyone is stopped at contentLimit with a toast, and both messages
     * can show. With (20, 2) from the picture button a non-VIP user with 2 images is stopped,
     * while with (21, 3) from save 2 images still pass.
     */
    private boolean checkImageLimit(int contentLimit, int nonVipLimit) {
        boolean reachable = false;
        String content = reText.getHtml();
        ArrayList<String> imgs = HtmlUtils.extractImageUrls(content);
        if (imgs != null && imgs.size() >= nonVipLimit && !DiaryApplication.getInstance().isVIP()) {
            reachable = true;
            new DialogFactory(WritingActivity.this).showTitleContentDialog(getString(R.string.txt_vip_title_pic), getString(R.string.txt_vip_tips), new ConfirmCancelListener() {
                @Override
                public void onConfirm(View v) {
                    startActivity(VIPCenterActivity.getStartIntent(WritingActivity.this));
                }

                @Override
                public void onCancel(View v) {

                }
            });
        }
        if (imgs != null) {
            if (imgs.size() >= contentLimit) {
                ToastHelper.getInstance(this).showShort("最多添加20张照片～");
                reachable = true;
            }
        }
        return reachable;
    }

    /**
     * Each success adds its URL; once their count equals localImagePaths.size(), the URLs are
     * placed into htmlContent and the article is saved. A failure closes the progress dialog and
     * shows the message. Because only successes are counted, that attempt never saves.
     */
    private void uploadImage(UploadFileConfigBean.DataBean tokenData, int index, String imagePath) {
        FileUploader.uploadFile(tokenData, imagePath, index, new UploadCallback() {
            @Override
            public void onSuccess(String urlStr) {
                uploadedUrls.add(urlStr);
                if (uploadedUrls.size() == localImagePaths.size()) {
                    replaceAllUrls();
                    saveArticleNow();
                }
            }

            @Override
            public void onFailure(String msg) {
                if (isFinishing()) {
                    return;
                }
                dismissProgressDialog();
                ToastHelper.getInstance(WritingActivity.this).showShort(msg);
            }
        });
    }

    /**
     * exit is true for back and home, and an editor without text then finishes at once. Otherwise
     * one button reads quit or clear article depending on exit, and DraftDialogListener acts on
     * the choice, with html as the draft to restore.
     */
    private void showDraftDialog(boolean exit, String html) {
        if (exit && TextUtils.isEmpty(getTextFromHtml(reText.getHtml()))) {
            finish();
        } else {
            new DialogFactory(WritingActivity.this).showRatingTipWithButtons(getString(R.string.txt_artical_found), getString(R.string.txt_article_found_tip),
                    getString(exit ? R.string.quit : R.string.txt_clear_article),
                    getString(R.string.txt_go_finish), new DraftDialogListener(this, exit, html));
        }
    }

    /**
     * Takes the HTML snapshot that the whole save path uses, stops at image limits, then asks the
     * presenter for books; loadBooks carries the flow on. Empty HTML only shows a toast.
     */
    private void saveArticle() {
        htmlContent = reText.getHtml();
        if (!TextUtils.isEmpty(htmlContent)) {
            if (checkImageLimit(21, 3)) {
                return;
            }
            showProgressDialog();
            presenter.requestBooks(this);
        } else {
            ToastHelper.getInstance(this).showShort(getResources().getString(R.string.txt_write_something));
        }
    }

    /**
     * First run after 1 s, then every 15 s, on the Timer's own background thread.
     */
    private void startAutoSaveTimer() {
        saveTimer = new Timer();
        saveTimerTask = new TimerTask() {
            @Override
            public void run() {
                saveDraft();
            }
        };
        saveTimer.schedule(saveTimerTask, 1000, 15000);
    }

    /**
     * Null checks let this run when the timer was never started or was already stopped.
     */
    private void stopAutoSaveTimer() {
        if (saveTimer != null) {
            saveTimer.cancel();
            saveTimer = null;
        }
        if (saveTimerTask != null) {
            saveTimerTask.cancel();
            saveTimerTask = null;
        }
    }

    /**
     * Writes the full editor HTML to prefs_article_not_finish only when the text has changed and
     * its plain text is non-empty, so emptying the editor never erases an earlier draft.
     * draftDirty stays set, so each later tick writes again.
     */
    private void saveDraft() {
        if (draftDirty) {
            if (!TextUtils.isEmpty(getTextFromHtml(reText.getHtml()))) {
                AppPrefs.saveStringNow(WritingActivity.this, "prefs_article_not_finish", reText.getHtml());
            }
        }
    }
}
