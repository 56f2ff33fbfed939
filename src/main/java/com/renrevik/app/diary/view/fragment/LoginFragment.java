/*
 * Email-and-password login screen. A click on the login button checks the trimmed fields, shows
 * inline errors, checks the network, and then asks the presenter to log in. The presenter answers
 * through onLoginFinished, loginError, onLoginMessage and loginSuccess. A non-null success result
 * is saved through UserApi, announced with EVENT_LOGGED_IN, and replaces the host activity with
 * MainActivity.
 */
package com.renrevik.app.diary.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.R;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.widget.ClearEditTextView;

import app.callback.LoginInfoCallback;
import app.dialog.ToastHelper;
import app.dialog.UserApi;
import e.h.a.a.mvp.BaseMvpFragment;
import e.h.a.a.mvp.EventMessage;
import app.diary.presenter.LoginFragmentPresenter;
import app.util.CommonUtils;
import app.util.EventBusUtils;
import app.constants.RequestCodes;

public class LoginFragment extends BaseMvpFragment<LoginFragmentPresenter> implements LoginInfoCallback.LoginInfoModelCallback {
    @BindView(R.id.et_login_password)
    public ClearEditTextView etLoginPassword;
    @BindView(R.id.et_login_username)
    public ClearEditTextView etLoginUsername;
    @BindView(R.id.btn_login)
    public RelativeLayout btnLogin;
    @BindView(R.id.tv_forget_pwd)
    public TextView tvForgetPwd;

    public LoginFragmentPresenter presenter;

    /**
     * Filled by validateForm from the trimmed field text, then sent by onClick.
     */
    public String username, password;//邮箱用户名  密码

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }


    @Override
    public void initView(View view) {
        etLoginUsername.setLeftIcon(R.drawable.ic_login_email);
        etLoginPassword.setLeftIcon(R.drawable.ic_login_lock);
        etLoginUsername.editText.requestFocus();
    }

    /**
     * An empty or null error leaves the field unchanged, as in showPasswordError.
     */
    public void showUsernameError(String error) {
        if (!TextUtils.isEmpty(error)) {
            etLoginUsername.showError(error);
        }
    }

    public void showPasswordError(String error) {
        if (!TextUtils.isEmpty(error)) {
            etLoginPassword.showError(error);
        }
    }

    @Override
    public void initData() {
        // The presenter is created here, so onClick can only send a request after initData has
        // run.
        presenter = new LoginFragmentPresenter();
        presenter.attachView(this);
    }


    /*登录 */
    @Override
    public void onLoginFinished() {
        // Dismisses the loading shown by onClick. loginError and loginSuccess do not dismiss it
        // themselves.
        dismissLoading();

    }

    /*登录失败*/
    @Override
    public void loginError(String msg) {

        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }

    /*登录成功 */
    @Override
    public void loginSuccess(LoginInfoBean loginInfoBean) {
        if (loginInfoBean != null) {
            handleLoginSuccess(loginInfoBean);
        }

    }

    @Override
    public void onLoginMessage(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance(getActivity()).showShort(msg);
        }
    }

    /**
     * The result is set to RESULT_OK before finish so the calling activity receives it. The login
     * info is saved before the event is posted, so listeners already see the saved data.
     */
    private void handleLoginSuccess(LoginInfoBean loginInfoBean) {
        //保存登录信息
        UserApi.saveLoginInfo(getActivity(), loginInfoBean);
        onLoginMessage(getResources().getString(R.string.txt_login_success));
        getActivity().setResult(Activity.RESULT_OK);
        //通知登录成功
        EventBusUtils.post(new EventMessage(RequestCodes.EVENT_LOGGED_IN, null));
        startActivity(new Intent(getActivity(), MainActivity.class));
        getActivity().finish();

    }


    @OnClick({R.id.tv_forget_pwd, R.id.btn_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The request is sent only when validateForm returns true. The loading indicator
                // is shown just before it.
                if (validateForm()) {
                    showLoading();
                    presenter.requestLogin(username, password);
                }

                break;
        }
    }

    /*验证 输入的登录信息*/
    private boolean validateForm() {
        boolean isCan = true;
        username = etLoginUsername.getText().toString().trim();
        password = etLoginPassword.getText().toString().trim();
        // Trimmed text must fully match Android's email pattern. An empty string also fails it.
        boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(username).matches();
        if (TextUtils.isEmpty(username) || !isEmail) {
            isCan = false;
            showUsernameError(getResources().getString(R.string.enter_email));
        }
        if (TextUtils.isEmpty(password)) {
            isCan = false;
            showPasswordError(getResources().getString(R.string.txt_enter_a_psw));
        } else if (password.length() < 6) {
            isCan = false;
            showPasswordError(getResources().getString(R.string.txt_enter_at_six_letters));
        }
        // Stops before the network check when any input rule failed.
        if (!isCan) {
            return isCan;
        }
        // The final result depends only on the network check once the inputs are valid.
        isCan = CommonUtils.checkNetwork(getActivity(),true);
        return isCan;

    }


}
