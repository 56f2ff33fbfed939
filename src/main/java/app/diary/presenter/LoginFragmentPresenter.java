/*
 * Handles email login for LoginFragment. The constructor builds an EmailLoginRequest into model2,
 * requestLogin sends the account and password through it, and the reply returns through
 * onLoginLoaded or loginError.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.view.fragment.LoginFragment;

import app.callback.LoginInfoCallback;
import app.diary.api.request.EmailLoginRequest;
import e.h.a.a.mvp.BasePresenter;

public class LoginFragmentPresenter extends BasePresenter<LoginFragment, EmailLoginRequest> implements
        LoginInfoCallback.LoginInfoViewCallback {

    public EmailLoginRequest model2;

    public LoginFragmentPresenter() {
        // requestLogin goes through model2, not the inherited model. model2 is created once, when
        // the presenter is constructed.
        model2 = createModel();
    }

    @Override
    public EmailLoginRequest createModel() {
        return new EmailLoginRequest(this);
    }

    /**
     * request login
     * @param account account
     * @param pwd pwd
     */
    public void requestLogin(String account, String pwd) {
        model2.loginWithEmail(view.getActivity(), account, pwd);
    }

    @Override
    public void loginError(String error) {
        view.dismissLoading();
        view.loginError(error);
    }

    @Override
    public void onLoginLoaded(LoginBean bean) {
        // Loading is dismissed first in both callbacks, so the indicator closes whether the login
        // succeeds or fails.
        view.dismissLoading();
        if (bean.code == 1) {
            view.loginSuccess(bean.data);
        } else {
            view.loginError(bean.info);
        }
    }
}
