/*
 * Registers a new account by email for RegFragment. requestRegister passes view.getActivity(), the
 * email and both password fields to RegisterPresenter, and the reply returns here.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.RegBean;
import com.renrevik.app.diary.view.fragment.RegFragment;

import app.callback.RegisterCallback;
import app.diary.api.request.RegisterPresenter;
import e.h.a.a.mvp.BasePresenter;

public class RegPresenter extends BasePresenter<RegFragment, RegisterPresenter> implements
        RegisterCallback.RegisterViewCallback {

    @Override
    public RegisterPresenter createModel() {
        return new RegisterPresenter(this);
    }

    /**
     * request register info
     * @param email email
     * @param password password
     * @param passwordRepeat passwordRepeat
     */
    public void requestRegister(String email, String password, String passwordRepeat) {
        model.emailRegister(view.getActivity(), email, password, passwordRepeat);
    }

    @Override
    public void onRegisterLoaded(RegBean bean) {
        if (bean.code == 1) {
            // A successful registration goes to onRegisterLoginLoaded with bean.data. A code other
            // than 1 and a model failure both end in onRegisterLoginFail, with a message only.
            view.onRegisterLoginLoaded(bean.data);
        } else {
            view.onRegisterLoginFail(bean.info);
        }
    }

    @Override
    public void onRegisterFail(String error) {
        view.onRegisterLoginFail(error);
    }
}
