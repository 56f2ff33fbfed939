/*
 * Registration screen that reads an email, a password and its confirmation, checks them locally
 * and hands them to RegPresenter for the request. initView must run first, because it creates and
 * attaches the presenter, wires the show-password toggles and builds the agreement link. A
 * register click runs validateForm, which stores the trimmed inputs in the email, password and
 * rePassword fields that onClick then sends. The presenter answers through onRegisterLoginLoaded
 * or onRegisterLoginFail, which both close the loading indicator. A non-null result saves the
 * login, announces it on the event bus, opens MainActivity and finishes the host activity.
 */
package com.renrevik.app.diary.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.widget.ClearEditTextView;

import app.callback.RegisterCallback;
import app.dialog.ServiceAgreementSpan;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import e.h.a.a.mvp.BaseMvpFragment;
import e.h.a.a.mvp.EventMessage;
import app.diary.presenter.RegPresenter;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.constants.RequestCodes;

public class RegFragment extends BaseMvpFragment<RegPresenter> implements RegisterCallback.RegisterModelCallback {
    /**
     * Set in initView and dereferenced by onClick, so it must exist before the first register
     * click.
     */
    public RegPresenter presenter;

    @BindView(R.id.et_reg_password)
    public EditText etRegPassword;
    @BindView(R.id.cb_showPwd)
    public CheckBox cbShowPwd;
    @BindView(R.id.rl_pwd_first)
    public RelativeLayout rlPwdFirst;
    @BindView(R.id.et_reg_re_password)
    public EditText etRegRePassword;
    @BindView(R.id.cb_re_showPwd)
    public CheckBox cbReShowPwd;
    @BindView(R.id.rl_confirm_pwd)
    public RelativeLayout rlConfirmPwd;
    @BindView(R.id.et_reg_username)
    public ClearEditTextView etRegUsername;
    @BindView(R.id.btn_register)
    public RelativeLayout btnRegister;
    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;
    @BindView(R.id.tv_agree)
    public TextView tvAgree;
    @BindView(R.id.tv_first_error)
    public TextView tvPWDError;
    @BindView(R.id.tv_re_error)
    public TextView tvRePWDError;

    /**
     * Trimmed inputs from the last validateForm run; onClick sends these values, not the live
     * field contents.
     */
    public String email;
    public String password;
    public String rePassword;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {
    }

    private void setupAgreementText() {
        String agreeText = getString(R.string.i_agree);
        String policyText = getString(R.string.txt_privacy_policy);

        // the privacy policy text is the tail of the agreement text
        SpannableString spannableString = new SpannableString(agreeText);
        // Each span covers the last policyText.length() characters, so a 30-character agreement
        // text ending in a 14-character policy text gives the range 16 to 30. A policyText longer
        // than agreeText would make the start negative, and setSpan would throw.
        spannableString.setSpan(new ServiceAgreementSpan(getActivity(), "https://app.example/privacy", policyText), agreeText.length() - policyText.length(), agreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#007AFF")), agreeText.length() - policyText.length(), agreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), agreeText.length() - policyText.length(), agreeText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgree.setText(spannableString);
        // LinkMovementMethod routes taps on the text to clickable spans in it; without it the
        // policy span would not react to taps.
        tvAgree.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initView(View view) {
        presenter = new RegPresenter();
        presenter.attachView(this);

        tvAgree.setVisibility(View.VISIBLE);
        bindPasswordToggle(etRegPassword, cbShowPwd, tvPWDError);
        bindPasswordToggle(etRegRePassword, cbReShowPwd, tvRePWDError);
        setupAgreementText();
    }

    /**
     * Every check runs even after one fails, so all invalid fields show their messages at once.
     * For example, a bad email plus a four-character password marks both fields and returns false
     * without reaching the network check.
     */
    private boolean validateForm() {
        email = etRegUsername.getText().toString().trim();

        boolean isTrue;
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            isTrue = true;
        } else {
            String string = getResources().getString(R.string.enter_email);
            etRegUsername.showError(string);
            isTrue = false;
        }

        password = etRegPassword.getText().toString().trim();
        // Length is measured after trimming, so " abc12 " (5 characters) is rejected and "abc123"
        // passes.
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            String tips = getResources().getString(R.string.txt_password_error_tips);
            showError(tvPWDError, tips);
            isTrue = false;
        }

        rePassword = etRegRePassword.getText().toString().trim();
        if (TextUtils.isEmpty(rePassword) || !rePassword.equals(password)) {
            String tips = getResources().getString(R.string.txt_re_pwd_error);
            showError(tvRePWDError, tips);
            isTrue = false;
        }

        if (!cbAgree.isChecked()) {
            String tips = getResources().getString(R.string.txt_notice_tips);
            ToastHelper.getInstance(getActivity()).showShort(tips);
            isTrue = false;
        }

        // The network check runs only when every field is valid, and its result becomes the
        // method's result.
        if (isTrue) {
            return CommonUtils.checkNetwork(getActivity(), true);
        }
        return isTrue;
    }

    @OnClick(R.id.btn_register)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_register) {
            if (validateForm()) {
                showLoading();
                presenter.requestRegister(email, password, rePassword);
            }
        }
    }

    public void bindPasswordToggle(EditText editText, CheckBox checkBox, TextView errorView) {
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Password input types make TextView switch to a monospace typeface, so the
                // typeface is reset to keep both states looking the same.
                editText.setTypeface(Typeface.SANS_SERIF);
                // Puts the cursor back at the end after the input type change.
                editText.setSelection(editText.getText().length());
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides this field's error label, so a message from validateForm
                // disappears as soon as the user starts correcting.
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void showError(TextView errorView, String string) {
        // An empty message leaves the label as it was, whether hidden or showing an older message.
        if (!TextUtils.isEmpty(string)) {
            errorView.setText(string);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the login, sets RESULT_OK for whatever started the host activity, broadcasts the
     * logged-in event, opens MainActivity and finishes the host. setResult has to come before
     * finish to reach the caller.
     */
    private void completeLogin(LoginInfoBean loginBean) {
        UserApi.saveLoginInfo(getActivity(), loginBean);
        ToastHelper.getInstance(getActivity()).showShort(R.string.txt_login_success);
        getActivity().setResult(Activity.RESULT_OK);
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_LOGGED_IN, null));
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();
    }

    @Override
    public void onRegisterLoginLoaded(LoginInfoBean loginInfoBean) {
        dismissLoading();
        // A null result only closes the loading indicator and leaves the user on this screen.
        if (loginInfoBean != null) {
            completeLogin(loginInfoBean);
        }
    }

    @Override
    public void onRegisterLoginFail(String errMsg) {
        dismissLoading();
        // An empty error message closes the loading indicator without a toast.
        if (!TextUtils.isEmpty(errMsg)) {
            ToastHelper.getInstance(getActivity()).showShort(errMsg);
        }
    }
}
