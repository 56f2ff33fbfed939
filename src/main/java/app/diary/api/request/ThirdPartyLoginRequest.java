package app.diary.api.request;

import android.content.Context;

import b.b.i0;

import b.g.a_2;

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
     * openId, headImg, nickname and accessToken are forwarded as received. The nickname goes under
     * the key uer_nickname exactly as spelled; renaming the key changes what the server receives.
     */
    public void loginWithThirdParty(Context ctx, String openId, String headImg, String nickname, String accessToken) {
        a_2 params = new a_2<>();
        params.put("openid", openId);
        params.put("headimg", headImg);
        params.put("uer_nickname", nickname);
        params.put("accessToken", accessToken);


        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.login/thirdPartIn", params, false, LoginBean.class, new Callback<LoginBean>() {

            @Override
            public void onSuccess(int id, @i0 Object tag, int status, LoginBean data) {
                presenter.onLoginLoaded(data);
            }

            @Override
            public void onFailure(int id, @i0 Object tag, int status, @i0 Exception e) {
                // Shares the loginError path with email login, passing only the message.
                presenter.loginError(e.getMessage());
            }
        });
    }
}
