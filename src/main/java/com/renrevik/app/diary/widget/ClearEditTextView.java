/*
 * A labelled text input that wraps an EditText with a clear button, an underline, an error line
 * and an optional email-completion popup. Styled attributes are read before the layout is
 * inflated, so setupEditText applies them to the inflated views. The EditText tag holds a Boolean
 * that the focus handler reads. showError and showNotice set it to false, which stops focus
 * changes from recolouring the underline. Typing while focused sets it back to true. This class
 * registers itself as the EditText's focus listener, text watcher and clear-button click handler,
 * and forwards events to the listeners callers register.
 */
package com.renrevik.app.diary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renrevik.app.diary.R;

import app.util.AppPrefs;
import app.util.CommonUtils;
import app.util.StringUtils;

/**
 * Callers should use the setters rather than touching editText directly, since most setters skip
 * their work when editText is null.
 */
public class ClearEditTextView extends LinearLayout implements View.OnTouchListener,
        View.OnClickListener, View.OnFocusChangeListener, TextWatcher {
    public Context context;
    public Drawable closeIcon;
    public Drawable iconDrawable;
    public View.OnFocusChangeListener focusChangeListener;
    public View lineView;
    public String labelText = "";
    public String emailAddress;
    public int hintColor;
    public int maxLength;
    public boolean singleLine;
    public EditText editText;
    public View.OnClickListener rightClickListener;
    public TextView errorText;
    public float minHeight;
    public ImageView clearIcon;
    public ImageView leftIcon;
    public float textSize;
    public boolean readOnly;
    public View.OnTouchListener touchListener;
    public boolean checkEmailBox;
    public EmailCompletePopwindow emailPopup;

    public boolean iconVisible = true;
    public boolean requiredMark; // 提示前是否显示*标记
    public int inputMode; // 输入类型
    public String hintHtml;

    public ClearEditTextView(Context context) {
        super(context);
        this.context = context;
        loadAttributes(null);
        initView(context);
    }

    public ClearEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        loadAttributes(attrs);
        initView(context);
    }

    /**
     * Attributes are read by position in R.styleable.AddressInput, so reordering that styleable
     * changes which value lands in which field. Missing attributes fall back to the defaults
     * shown, for example a max length of 250 and single line off.
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AddressInput);
        labelText = array.getString(0);
        hintColor = array.getColor(1, getResources().getColor(R.color.color_black_bababa));
        minHeight = array.getDimension(2, 0);
        textSize = array.getDimension(5, getResources().getDimension(R.dimen.dimen_s_15));
        maxLength = array.getInteger(4, 250);
        singleLine = array.getBoolean(3, false);
        requiredMark = array.getBoolean(7, false);
        // 0 leaves the layout's input type, 1 selects email, 2 selects numbers, and 3 masks the
        // text as a password.
        inputMode = array.getInt(6, 0);
        array.recycle();
    }

    public ClearEditTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        loadAttributes(attrs);
        initView(context);
    }

    /**
     * The view lookups must come first, because every later step here dereferences those views.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.edit_text_layout, this);
        editText = findViewById(R.id.edt);
        errorText = findViewById(R.id.tv_error);
        lineView = findViewById(R.id.line);
        clearIcon = findViewById(R.id.iv_close);
        leftIcon = findViewById(R.id.iv_head_logo);
        setIconAndEditable(R.drawable.text_mini_closed, false, false);
        clearIcon.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        emailAddress = context.getString(R.string.email_address);
        // The tag must be set before any focus callback, because onFocusChange unboxes it and
        // would throw on a null tag.
        editText.setTag(true);
        setupEditText();
        editText.toString();
    }

    private void setupEditText() {
        // At most one colon is stripped, and a leading colon is checked first. For example,
        // "Name:" and ":Name" both become "Name", but ":Name:" becomes "Name:".
        if (!TextUtils.isEmpty(labelText) && labelText.contains(":") && labelText.length() >= 1) {//最后一个字符是“:”或是第1个字符是“:”
            if (labelText.indexOf(":") == 0) {
                labelText = labelText.substring(1, labelText.length());
            } else if (labelText.endsWith(":")) {
                labelText = labelText.substring(0, labelText.length() - 1);
            }
        }
        hintHtml = "<font color='#EC0E0E'>*</font>";
        editText.setHint(labelText);
        // The plain hint is replaced by one whose first character is a red asterisk, for example
        // "*Name".
        if (requiredMark) {
            editText.setHint(Html.fromHtml(hintHtml + labelText));
        }
        editText.setHintTextColor(hintColor);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setSingleLine(singleLine);
        editText.addTextChangedListener(this);
        if (inputMode == 1) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if (inputMode == 2) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }

        if (inputMode == 3) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }
        if (!StringUtils.isBlank(labelText) && labelText.equalsIgnoreCase(emailAddress)) {
            hideKeyboard();
        }
    }

    /**
     * Unlike setClearIconState, this also makes the field focusable only when it is not read-only.
     */
    public void setIconAndEditable(int iconRes, boolean isShowIcon, boolean isReadOnly) {
        readOnly = isReadOnly;
        clearIcon.setImageResource(iconRes);
        setClearIconVisible(isShowIcon);
        editText.setFocusable(!readOnly);
        editText.setFocusableInTouchMode(!readOnly);
    }

    /**
     * Updates only the icon and the read-only flag, so the field's focusability stays as it was.
     */
    public void setClearIconState(int iconRes, boolean isShowIcon, boolean isReadOnly) {
        readOnly = isReadOnly;
        clearIcon.setImageResource(iconRes);
        setClearIconVisible(isShowIcon);
    }

    public void hideKeyboard() {
        AppPrefs.isLoggedIn(context);
    }

    /**
     * Returns the text with surrounding whitespace trimmed, or "" before the EditText exists.
     */
    public String getText() {
        if (null != editText) {
            String text = editText.getText().toString().trim();
            return text;
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // A read-only field keeps its text, but the right-click listener is still notified.
        if (view.getId() == R.id.iv_close) {
            if (!readOnly) {
                editText.setText("");
                editText.setError(null);
            }
            if (rightClickListener != null) {
                rightClickListener.onClick(view);
            }
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // isOK is false after showError or showNotice, and then the underline keeps its error or
        // notice colour through focus changes.
        boolean isOK = (boolean) editText.getTag();
        if (hasFocus) {
            if (iconVisible && (!readOnly)) {
                // On gaining focus, the clear icon shows only when there is text to clear.
                boolean flag = editText.getText().length() > 0 ? true : false;
                setClearIconVisible(flag);
            }
            if (isOK) {
                lineView.setBackgroundColor(getResources().getColor(R.color.color_ffda00));
            }
        } else {
            if (!readOnly) {
                setClearIconVisible(false);
            }
            if (isOK) {
                lineView.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
            }
        }

        // Outside listeners get the EditText's focus events through here, because
        // setOnFocusChangeListener only stores the listener.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only edits made while focused reset the error state, so a setText on an unfocused field
        // keeps any error shown.
        if (editText.isFocused()) {
            if (iconVisible && (!readOnly)) {
                setClearIconVisible(s.length() > 0 ? true : false);
            }
            errorText.setVisibility(GONE);
            // Typing clears the error flag, so later focus changes recolour the underline again.
            editText.setTag(true);
            lineView.setBackgroundColor(getResources().getColor(R.color.color_ffda00));

            if (!StringUtils.isBlank(labelText) && labelText.equalsIgnoreCase(emailAddress)) {
                hideKeyboard();
            }

            // The popup is created on the first non-empty text and is then fed every later change.
            if (!TextUtils.isEmpty(s) && this.checkEmailBox) {
                if (this.emailPopup == null) {
                    this.emailPopup = new EmailCompletePopwindow(this.context, this.editText);
                }
                this.emailPopup.onTextChanged(s.toString());
                // Stops before showing the popup if the hosting activity is gone.
                if (CommonUtils.isActivityDestroyed(this.context)) {
                    return;
                }
                // The dropdown appears only after an "@" is typed, and only if it is not already
                // showing and has suggestions.
                if (s.toString().contains("@")) {
                    if (!this.emailPopup.isShowing() && !this.emailPopup.hasNoResults()) {
                        int[] location = new int[2];
                        this.editText.getLocationOnScreen(location);
                        this.emailPopup.showAsDropDown(this.editText);
                    }
                }
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setClearIconVisible(boolean visible) {
        clearIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setEdtWritable(boolean b) {
        if (editText != null) {
            editText.setFocusable(b);
            editText.setFocusableInTouchMode(b);
        }
    }

    public void setFilters(InputFilter[] filters) {
        if (editText != null) {
            editText.setFilters(filters);
        }
    }

    public void setHint(CharSequence text) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            editText.setHint(text);
        }
    }

    /**
     * The flag is read on focus and text changes, so a hidden icon is not shown again by typing.
     */
    public void setIconVisible(boolean visible) {
        iconVisible = visible;
        editText.setPadding(0, 0, 0, 0);
    }

    /**
     * 128 is InputType.TYPE_TEXT_VARIATION_PASSWORD. For that value the input type is left
     * unchanged and only the masking is applied.
     */
    public void setInputType(int inputType) {
        if (editText != null) {
            // 128为密码类型，改用掩码显示
            if (inputType == 128) {
                editText.setTransformationMethod(new PasswordTransformationMethod());
            } else {
                editText.setInputType(inputType);
            }
        }
    }

    public void setIsCheckEmailBox(boolean isCheckEmailBox) {
        checkEmailBox = isCheckEmailBox;
    }

    public void setLeftIcon(int resId) {
        leftIcon.setImageResource(resId);
    }

    /**
     * A null listener is ignored. A non-null one also becomes the clear button's extra listener,
     * so it fires for both views.
     */
    public void setOnEditViewClickListener(View.OnClickListener listener) {
        if (editText != null) {
            if (listener != null) {
                rightClickListener = listener;
                editText.setOnClickListener(listener);
            }
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    public void setOnRightSelectedClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    /**
     * Touches go to the inner EditText rather than this layout.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
        if (editText != null) {
            editText.setOnTouchListener(listener);
        }
    }

    public void setSelection(int index) {
        if (editText != null) {
            editText.setSelection(index);
        }
    }

    public void setText(String text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    public void setHint(int stringId) {
        if (editText != null) {
            editText.setHint(stringId);
        }
    }

    public void setText(CharSequence text) {
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Requests focus so the user lands on the field in error. An empty message changes the state
     * but shows no text.
     */
    public void showError(String errorMsg) {
        editText.setTag(false);
        editText.requestFocus();
        setClearIconVisible(editText.getText().length() > 0);
        if (!TextUtils.isEmpty(errorMsg)) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(errorMsg);
            errorText.setTextColor(ContextCompat.getColor(context, R.color.red_ec0e0e));
            lineView.setBackgroundColor(getResources().getColor(R.color.red_ec0e0e));
        } else {
            hideKeyboard();
        }
    }

    /**
     * Same flow as showError, but with grey text and a grey underline instead of red.
     */
    public void showNotice(String errorMsg) {
        editText.setTag(false);
        editText.requestFocus();
        setClearIconVisible(editText.getText().length() > 0);
        if (!TextUtils.isEmpty(errorMsg)) {
            errorText.setVisibility(VISIBLE);
            errorText.setText(errorMsg);
            errorText.setTextColor(ContextCompat.getColor(context, R.color.color_black_666666));
            lineView.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
        } else {
            hideKeyboard();
        }
    }

    /**
     * The tag stays false, so the underline keeps this grey until the next focused edit.
     */
    public void clearError() {
        lineView.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
        errorText.setVisibility(View.GONE);
    }

    /**
     * Colours the first requiredSize characters, for example "*Name" with 1 colours only "*". A
     * size outside 0 to the text length falls back to a plain hint.
     */
    public void setColoredHint(CharSequence text, int requiredSize, @ColorRes int color) {
        if (editText != null && !TextUtils.isEmpty(text)) {
            if (requiredSize >= 0 && requiredSize <= text.length()) {
                SpannableString ss = new SpannableString(text);
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, requiredSize, 0);
                editText.setHint(ss);
            } else {
                editText.setHint(text);
            }
        }
    }

    public void setText(int stringId) {
        if (editText != null) {
            editText.setText(stringId);
        }
    }

    /**
     * Makes a field that was made read-only or non-writable focusable again before focusing it.
     */
    public void requestEditFocus() {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if ((editText != null) && (watcher != null)) {
            editText.addTextChangedListener(watcher);
        }
    }
}
