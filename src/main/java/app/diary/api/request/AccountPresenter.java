/*
 * Sends account requests for the profile screen and reports each outcome back to a
 * ProfilePresenter. Each method builds a parameter map and posts it through the NetworkApi
 * instance for the given context, to a path appended to ServerConfig.getRawHost(). Its callback
 * then hands either the parsed bean or the failure message to the matching presenter method.
 * Nothing is stored between calls.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.ClearAccountBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;

import app.diary.presenter.ProfilePresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 个人资料页面的接口方法
 */
public class AccountPresenter extends PresenterHolder<ProfilePresenter> {

    public AccountPresenter(ProfilePresenter profilePresenter) {
        super(profilePresenter);
    }

    /**
     * 注销账号
     */
    public void clearAccount(Context context) {
        // The request carries no parameters, so the map is posted empty.
        ArrayMap params = new ArrayMap<>();
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/clearAccount", params, false, ClearAccountBean.class, new Callback<ClearAccountBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, ClearAccountBean response) {
                presenter.clearAccount(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.clearAccountFail(true, t.getMessage());
            }
        });
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(Context context, String type, String field, String value) {
        ArrayMap params = new ArrayMap<>();
        params.put("type", type);
        // The caller's field name becomes the map key, so updateUserInfo(ctx, "1", "nickname",
        // "Ann") posts type=1 and nickname=Ann. A field of "type" would replace the type entry,
        // because the map keeps one value per key.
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
