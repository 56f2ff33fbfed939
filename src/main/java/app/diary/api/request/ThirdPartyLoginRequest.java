/*
 * Posts openid, headimg, uer_nickname and accessToken to the thirdPartIn endpoint under api.login.
 * The LoginBean reply goes to the LoginPresenter, and on failure the error message goes there
 * instead.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.LoginBean;

import app.diary.presenter.LoginPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class ThirdPartyLoginRequest extends PresenterHolder<LoginPresenter> {

    public ThirdPartyLoginRequest(LoginPresenter presenter) {
        super(presenter);
    }

    /**
     * The nickname is sent under the key uer_nickname exactly as written, and the token under the
     * camel-case key accessToken, while the other keys are lower case. As with email login,
     * failure calls loginError with the message only.
     */
    public void loginWithThirdParty(Context ctx, String openId, String headImg, String nickname, String accessToken) {
        ArrayMap params = new ArrayMap<>();
        params.put("openid", openId);
        params.put("headimg", headImg);
        params.put("uer_nickname", nickname);
        params.put("accessToken", accessToken);


        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.login/thirdPartIn", params, false, LoginBean.class, new Callback<LoginBean>() {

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
