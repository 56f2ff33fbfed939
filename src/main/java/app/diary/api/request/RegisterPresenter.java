package app.diary.api.request;

import android.content.Context;

import b.b.i0;

import com.renrevik.app.diary.bean.RegBean;

import app.diary.presenter.RegPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import b.g.a_2;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 注册接口请求
 */
public class RegisterPresenter extends PresenterHolder<RegPresenter> {

    public RegisterPresenter(RegPresenter regPresenter) {
        super(regPresenter);
    }

    /**
     * Both passwords are sent exactly as entered. Nothing here checks that they match or are
     * non-empty, so any confirmation check has to happen before this call.
     */
    public void emailRegister(Context context, String email, String password, String rePassword) {
        a_2 params = new a_2<>();
        params.put("email", email);
        params.put("password", password);
        params.put("rePassword", rePassword);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.login/emailRegister", params, false, RegBean.class, new Callback<RegBean>() {
            @Override
            public void onSuccess(int type, @i0 Object tag, int responseCode, RegBean response) {
                presenter.onRegisterLoaded(response);
            }

            @Override
            public void onFailure(int type, @i0 Object tag, int responseCode, @i0 Exception t) {
                presenter.onRegisterFail(t.getMessage());
            }
        });
    }
}
