/*
 * Posts an email and password to the emailIn login endpoint. The parsed LoginBean goes to the
 * LoginFragmentPresenter, and on failure the error message goes to loginError.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.LoginBean;

import app.diary.presenter.LoginFragmentPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class EmailLoginRequest extends PresenterHolder<LoginFragmentPresenter> {

    public EmailLoginRequest(LoginFragmentPresenter presenter) {
        super(presenter);
    }

    /**
     * This endpoint sits under api.login rather than api.auth.user, where most other requests here
     * go. Failure calls loginError with the message only, without the leading true argument that
     * most presenters here receive.
     */
    public void loginWithEmail(Context ctx, String email, String pwd) {
        ArrayMap params = new ArrayMap<>();
        params.put("email", email);
        params.put("password", pwd);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.login/emailIn", params, false, LoginBean.class, new Callback<LoginBean>() {

            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, LoginBean data) {
                presenter.onLoginLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loginError(e.getMessage());
            }
        });
    }
}
