/*
 * Compound input field inflated from a layout: an EditText with a clear icon, a colored bottom
 * line and an error label, configured from XML attributes. Each constructor stores the context,
 * then readAttributes fills the settings, and then initViews inflates the children and applies
 * those settings; each step relies on the one before it. The EditText's tag carries a boolean
 * state shared by the listeners. showErrorMessage and showInfoMessage set it false, which stops
 * focus changes from recoloring the bottom line, and the next focused edit sets it back to true.
 * Focus changes and clear-icon clicks update this view before reaching the listeners stored by the
 * overridden setters, while touches on the inner field go straight to the stored touch listener.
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

public class AddressEditTextView extends LinearLayout implements View.OnTouchListener, View.OnClickListener, View.OnFocusChangeListener, TextWatcher {
    public Context context;
    public EditText editText;
    public TextView errorView;
    public View bottomLine;
    public EmailCompletePopwindow emailPopup;
    /**
     * When true, clicks on the right icon no longer empty the text, and focus or typing no longer
     * change the icon's visibility, so it keeps what setRightIcon or setRightIconState chose.
     */
    public boolean readOnly;
    public String requiredMarker;
    public boolean required = false;

    public String emailHint;
    public ImageView clearIcon;
    public String hint = "";
    public int hintColor;
    public float textSize;
    public Drawable iconDrawable;
    public Drawable clearDrawable;
    public float extraSpacing;
    public boolean iconVisible = true;
    /**
     * Set through setIsCheckEmailBox; while true, focused typing feeds the email completion popup.
     */
    public boolean checkEmail = false;

    public boolean singleLine;
    public int maxLength;
    public int inputMode;
    /**
     * External listeners stored by the overridden setters and called after this view's own
     * handling.
     */
    public View.OnClickListener clickListener;
    public View.OnFocusChangeListener focusListener;
    public View.OnTouchListener touchListener;

    /**
     * Without attributes the fields take the same defaults as an empty attribute set.
     */
    public AddressEditTextView(Context context) {
        super(context);
        // Assigned before readAttributes, because that method obtains the styled attributes from
        // this field.
        this.context = context;
        readAttributes(null);
        initViews(context);
    }

    public AddressEditTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews(context);
    }

    public AddressEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.address_edit_text_layout, this);
        editText = findViewById(R.id.edt);
        errorView = findViewById(R.id.tv_error);
        bottomLine = findViewById(R.id.line);
        clearIcon = findViewById(R.id.iv_close);
        // Starts editable with the clear icon hidden; the icon appears once the field is focused
        // and has text.
        setRightIconState(R.drawable.text_mini_closed, false, false);
        clearIcon.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);

        // readAttributes returns the size in pixels, so it is applied with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // Loaded before setupEditText, which compares the hint against it.
        emailHint = context.getString(R.string.email_address);

        // A true tag marks the normal state in which focus changes may recolor the bottom line.
        editText.setTag(true);
        setupEditText();
        editText.toString();
    }

    private void readAttributes(AttributeSet attrs) {
        // indexes into R.styleable.AddressInput
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.AddressInput);
        hint = attributeArray.getString(0);
        hintColor = attributeArray.getColor(1, getResources().getColor(R.color.color_black_bababa));
        extraSpacing = attributeArray.getDimension(2, 0);
        textSize = attributeArray.getDimension(5, getResources().getDimension(R.dimen.dimen_s_15));

        // Defaults when an attribute is absent: 250 characters, single-line off, not required, and
        // input mode 0, which matches none of the modes in setupEditText and so leaves the
        // layout's own input type.
        maxLength = attributeArray.getInteger(4, 250);
        singleLine = attributeArray.getBoolean(3, false);
        required = attributeArray.getBoolean(7, false);
        inputMode = attributeArray.getInt(6, 0);
        attributeArray.recycle();
    }

    private void setupEditText() {
        // A hint containing a colon loses one character: the first when the colon leads, otherwise
        // the last, so ":Email" and "Email:" both become "Email".
        if (!TextUtils.isEmpty(hint) && hint.contains(":")) {
            if (hint.length() >= 1) {
                if (hint.indexOf(":") == 0) {
                    hint = hint.substring(1, hint.length());
                } else {
                    hint = hint.substring(0, hint.length() - 1);
                }
            }
        }
        requiredMarker = "<font color='#EC0E0E'>*</font>";

        editText.setHint(hint);
        if (required) {
            // A required field gets a red asterisk before the hint, rendered from HTML; this
            // replaces the plain hint set just above.
            editText.setHint(Html.fromHtml(requiredMarker + hint));
        }
        editText.setHintTextColor(hintColor);

        // Replaces any filters from the layout with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.setSingleLine(singleLine);

        editText.addTextChangedListener(this);
        // input modes: 1 = email, 2 = number, 3 = password
        if (inputMode == 1) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        if (inputMode == 2) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Mode 3 masks the text with a transformation and keeps the current input type.
        if (inputMode == 3) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
        }

        if (StringUtils.isBlank(hint)) {
            return;
        }
        if (hint.equalsIgnoreCase(emailHint)) {
            hideKeyboard();
        }
    }

    /**
     * Unlike setRightIconState, this leaves the field's focusability untouched.
     */
    public void setRightIcon(int resId, boolean iconVisible, boolean enable) {
        this.readOnly = enable;

        clearIcon.setImageResource(resId);
        setClearIconVisible(iconVisible);
    }

    public void hideKeyboard() {
        AppPrefs.isLoggedIn(context);
    }

    public String getText() {
        return editText != null ? editText.getText().toString().trim() : "";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            // In read-only mode the text is kept, but the external listener is still told about
            // the click.
            if (!readOnly) {
                editText.setText("");
                editText.setError(null);
            }
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        boolean isSuccess = (boolean) editText.getTag();
        if (hasFocus) {
            if (iconVisible && !readOnly) {
                // The local flag is true when the field has text, so the clear icon appears only
                // for non-empty input.
                boolean isEmpty = editText.getText().length() > 0;
                setClearIconVisible(isEmpty);
            }
            // After an error or info message the tag is false, and the bottom line keeps its
            // message color through focus changes.
            if (isSuccess) {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.color_FA670A));
            }
        } else {
            if (!readOnly) {
                setClearIconVisible(false);
            }
            if (isSuccess) {
                bottomLine.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
            }
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    public void requestEditFocus() {
        if (editText == null) {
            return;
        }
        // Focus is re-enabled first, because setRightIconState or setEdtWritable may have made the
        // field non-focusable, and requestFocus does nothing on a non-focusable view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public void clearError() {
        bottomLine.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
        errorView.setVisibility(GONE);
    }

    public void setBottomLineVisible(boolean visible) {
        if (bottomLine != null) {
            bottomLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field lacks focus, such as through setText, skips all of this, so it
        // neither clears a shown message nor opens the email popup.
        if (!editText.isFocused()) {
            return;
        }
        if (iconVisible && !readOnly) {
            setClearIconVisible(s.length() > 0);
        }
        // Typing ends any message state: the label hides, the tag returns to true and the line
        // takes the focused color.
        errorView.setVisibility(GONE);
        editText.setTag(true);
        bottomLine.setBackgroundColor(getResources().getColor(R.color.color_FA670A));

        if (!StringUtils.isBlank(hint) && hint.equalsIgnoreCase(emailHint)) {
            hideKeyboard();
        }

        if (!TextUtils.isEmpty(s) && checkEmail) {
            // The popup is created on first use and then receives every later change.
            if (emailPopup == null) {
                emailPopup = new EmailCompletePopwindow(context, editText);
            }
            emailPopup.onTextChanged(s.toString());

            // When CommonUtils reports the activity destroyed, the popup has been updated but is
            // not shown.
            if (CommonUtils.isActivityDestroyed(context)) {
                return;
            }

            // The dropdown opens only once the text has an "@", it is not already open and it has
            // suggestions; for example "ann" opens nothing, while "ann@" can open it.
            if (s.toString().contains("@") && !emailPopup.isShowing()
                    && !emailPopup.hasNoResults()) {
                int screenLocation[] = new int[2];
                editText.getLocationOnScreen(screenLocation);
                emailPopup.showAsDropDown(editText);
            }
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        // The listener is kept rather than installed on the layout; onFocusChange calls it after
        // its own updates.
        this.focusListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.touchListener = l;
        // Touches on the inner field are routed through onTouch, which passes them to the stored
        // listener.
        editText.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false without a listener, so the inner field handles the touch itself.
        return touchListener != null && touchListener.onTouch(v, event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setRightIconState(int resId, boolean iconVisible, boolean enable) {
        this.readOnly = enable;

        clearIcon.setImageResource(resId);
        setClearIconVisible(iconVisible);
        // enable true makes the field read-only: it can't take focus, and the clear icon no longer
        // clears it.
        editText.setFocusable(!enable);
        editText.setFocusableInTouchMode(!enable);
    }

    public void setClearIconVisible(boolean enable) {
        clearIcon.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setEdtWritable(boolean bWritable) {
        if (editText != null) {
            editText.setFocusable(bWritable);
            editText.setFocusableInTouchMode(bWritable);
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        if (editText == null || watcher == null) {
            return;
        }
        editText.addTextChangedListener(watcher);
    }

    public void setSelection(int i) {
        if (editText != null) {
            editText.setSelection(i);
        }
    }

    public void setText(String val) {
        if (editText != null) {
            editText.setText(val);
        }
    }

    public void setText(int resId) {
        if (editText != null) {
            editText.setText(resId);
        }
    }

    public void setText(CharSequence val) {
        if (editText != null) {
            editText.setText(val);
        }
    }

    public void setInputType(int inputType) {
        if (editText == null) {
            return;
        }
        // Only this exact value is treated specially, masking the text and keeping the current
        // input type; any other value replaces the input type.
        if (inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            editText.setInputType(inputType);
        }
    }

    public void setFilters(InputFilter[] filter) {
        if (editText != null) {
            editText.setFilters(filter);
        }
    }

    public void setEditextBackgroundResouse(int resId) {
        // Resource id 0 is ignored, keeping the current background.
        if (editText != null && resId != 0) {
            editText.setBackgroundResource(resId);
        }
    }

    public void setIsCheckEmailBox(boolean value) {
        this.checkEmail = value;
    }

    public void setOnRightSelectedClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnEditViewClickListener(View.OnClickListener listener) {
        if (editText != null && listener != null) {
            // The same listener also becomes the clear-icon listener, so it fires for clicks on
            // either.
            this.clickListener = listener;
            editText.setOnClickListener(listener);
        }
    }

    public void setHint(CharSequence hint) {
        // An empty or null hint is ignored, and the previous hint stays.
        if (editText != null && !TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
    }

    public void setHint(int hint) {
        if (editText != null) {
            editText.setHint(hint);
        }
    }

    public void setHintWithColor(CharSequence labelName, int labelLength, @ColorRes int color) {
        if (editText != null && !TextUtils.isEmpty(labelName)) {
            // The color span is applied only when labelLength is at most the label's length;
            // otherwise the label is used uncolored.
            if (labelLength <= labelName.length()) {
                SpannableString colorSpanLabelName = new SpannableString(labelName);
                // For example, "Name *" with labelLength 4 colors "Name" and leaves " *" in the
                // default hint color.
                colorSpanLabelName.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                        0, labelLength, 0);
                editText.setHint(colorSpanLabelName);
            } else {
                editText.setHint(labelName);
            }
        }
    }

    public void setIconVisible(boolean visible) {
        this.iconVisible = visible;
        editText.setPadding(0, 0, 0, 0);
    }

    public void showErrorMessage(String content) {
        // The tag goes false before requestFocus, so the focus change this triggers does not
        // recolor the line that the message sets below.
        editText.setTag(false);
        editText.requestFocus();

        boolean isEmpty = editText.getText().length() > 0;
        setClearIconVisible(isEmpty);

        // With empty content no message is shown, and the label and line keep their state.
        if (!TextUtils.isEmpty(content)) {
            errorView.setVisibility(VISIBLE);
            errorView.setText(content);
            errorView.setTextColor(ContextCompat.getColor(context, R.color.red_ec0e0e));
            bottomLine.setBackgroundColor(getResources().getColor(R.color.red_ec0e0e));
        } else {
            hideKeyboard();
        }
    }

    /**
     * Works like showErrorMessage but uses gray text and the gray line.
     */
    public void showInfoMessage(String content) {
        editText.setTag(false);
        editText.requestFocus();

        boolean isEmpty = editText.getText().length() > 0;
        setClearIconVisible(isEmpty);

        if (!TextUtils.isEmpty(content)) {
            errorView.setVisibility(VISIBLE);
            errorView.setText(content);
            errorView.setTextColor(ContextCompat.getColor(context, R.color.color_black_666666));
            bottomLine.setBackgroundColor(getResources().getColor(R.color.color_gray_e0e0e0));
        } else {
            hideKeyboard();
        }
    }
}
