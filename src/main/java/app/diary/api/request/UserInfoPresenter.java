/*
 * Serves the user's own screen through a MinePresenter: loading the user profile, fetching upload
 * configuration and updating one profile field. Each method posts through NetworkApi and passes
 * the parsed bean or the failure message to a presenter method. The profile response is parsed as
 * a LoginBean and handed to onUserLoginLoaded.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

import app.diary.presenter.MinePresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 获取用户信息
 */
public class UserInfoPresenter extends PresenterHolder<MinePresenter> {
    public UserInfoPresenter(MinePresenter minePresenter) {
        super(minePresenter);
    }

    public void loadUserInfo(Context context) {
        ArrayMap params = new ArrayMap<>();
        // No parameters are sent, so nothing in this request's map names the user.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/getUserInfo", params, false, LoginBean.class, new Callback<LoginBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, LoginBean response) {
                presenter.onUserLoginLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadUserInfoError((t.getMessage()));
            }
        });
    }

    public void saveFileToken(Context context) {
        ArrayMap params = new ArrayMap<>();
        // Same empty request as the other saveFileToken methods; only the receiving callback,
        // onUploadConfigLoaded, differs.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/saveFileToken", params, false, UploadFileConfigBean.class, new Callback<UploadFileConfigBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, UploadFileConfigBean response) {
                presenter.onUploadConfigLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.getSaveFileTokenFail(t.getMessage());
            }
        });
    }

    /**
     * Same request as AccountPresenter.updateUserInfo, with the field name used as the map key.
     * For example, field "sex" with value "1" posts sex=1 beside type. The result goes to this
     * class's MinePresenter instead.
     */
    public void updateUserInfo(Context context, String type, String field, String value) {
        ArrayMap params = new ArrayMap<>();
        params.put("type", type);
        params.put(field, value);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/updateUserInfo", params, false, UpdateInfoBean.class, new Callback<UpdateInfoBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, UpdateInfoBean response) {
                presenter.updateUserInfo(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.updateUserInfoFail(true, t.getMessage());
            }
        });
    }
}
