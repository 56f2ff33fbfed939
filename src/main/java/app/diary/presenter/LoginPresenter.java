/*
 * Handles third-party login for LoginActivity through ThirdPartyLoginRequest. requestLogin hands
 * the platform, nickname, token and openId to the model, with the activity as the context. The
 * reply comes back through onLoginLoaded or loginError.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.view.LoginActivity;

import app.callback.LoginCallback;
import app.diary.api.request.ThirdPartyLoginRequest;
import e.h.a.a.mvp.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginActivity, ThirdPartyLoginRequest> implements LoginCallback.LoginViewCallback {

    @Override
    public ThirdPartyLoginRequest createModel() {
        return new ThirdPartyLoginRequest(this);
    }

    /**
     * request login
     *
     * @param platform platform
     * @param nickName nickName
     * @param token    token
     * @param openId   openId
     */
    public void requestLogin(String platform, String nickName, String token, String openId) {
        model.loginWithThirdParty(view, platform, token, nickName, openId);
    }

    @Override
    public void loginError(String error) {
        view.dismissProgressDialog();
        view.loginError(error);
    }

    @Override
    public void onLoginLoaded(LoginBean bean) {
        // The progress dialog is closed before the code check, so it closes alike on success, on a
        // code other than 1, and on a model error.
        view.dismissProgressDialog();
        if (bean.code == 1) {
            view.loginSuccess(bean.data);
        } else {
            view.loginError(bean.info);
        }
    }
}
