/*
 * Registers a new account by email for a RegPresenter. It posts the address and both password
 * entries, then relays the RegBean or the failure message.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.RegBean;

import app.diary.presenter.RegPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 注册接口请求
 */
public class RegisterPresenter extends PresenterHolder<RegPresenter> {

    public RegisterPresenter(RegPresenter regPresenter) {
        super(regPresenter);
    }

    public void emailRegister(Context context, String email, String password, String rePassword) {
        ArrayMap params = new ArrayMap<>();
        params.put("email", email);
        params.put("password", password);
        // Both password fields are sent, and no comparison of password with rePassword happens
        // here. A mismatch is caught only by the server or by the caller before this call.
        params.put("rePassword", rePassword);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.login/emailRegister", params, false, RegBean.class, new Callback<RegBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, RegBean response) {
                presenter.onRegisterLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int responseCode, @Nullable Exception t) {
                presenter.onRegisterFail(t.getMessage());
            }
        });
    }
}
