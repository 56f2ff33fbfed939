/*
 * Backs a list of famous entries. One call fetches a page from one of two endpoints, chosen by a
 * type flag; two others act on a single entry by id, one to focus it and one to share it. Each
 * result goes to its own FamousFragmentPresenter method, so loading, focus and share outcomes are
 * handled separately.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.FamousBean;
import com.renrevik.app.diary.bean.FocusFamousBean;
import com.renrevik.app.diary.bean.ShareFamousBean;

import app.diary.presenter.FamousFragmentPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 名人名言
 */
public class FamousRequest extends PresenterHolder<FamousFragmentPresenter> {

    public FamousRequest(FamousFragmentPresenter presenter) {
        super(presenter);
    }

    /**
     * Only famousType 0 selects myFamous; every other value, such as 1 or -1, selects
     * publishListFamous. Page size stays at 10 either way, and both replies are parsed as
     * FamousBean.
     */
    public void fetchFamous(Context ctx, int pageNo, int famousType) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        String method;
        if (famousType == 0) {
            method = "/data/api.auth.user/myFamous";
        } else {
            method = "/data/api.auth.user/publishListFamous";
        }

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + method, params, FamousBean.class, new Callback<FamousBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, FamousBean data) {
                presenter.onFamousLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onFamousListFail(true, e.getMessage());
            }
        });
    }

    /**
     * The boolean is sent as an int: focus true gives type=1 and false gives type=0, so one
     * endpoint serves both values. famous_id is an int, matching shareFamous.
     */
    public void focusFamous(Context ctx, int famousId, boolean focus) {
        ArrayMap params = new ArrayMap<>();
        params.put("famous_id", famousId);
        params.put("type", focus ? 1 : 0);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/focusFamous", params, FocusFamousBean.class, new Callback<FocusFamousBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, FocusFamousBean data) {
                presenter.onFocusFamousLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onFocusFamousFail(true, e.getMessage());
            }
        });
    }

    /**
     * Sends only famous_id. The ShareFamousBean reply goes to onShareFamousLoaded, and failures go
     * to onShareFamousFail.
     */
    public void shareFamous(Context ctx, int famousId) {
        ArrayMap params = new ArrayMap<>();
        params.put("famous_id", famousId);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/shareFamous", params, ShareFamousBean.class, new Callback<ShareFamousBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, ShareFamousBean data) {
                presenter.onShareFamousLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onShareFamousFail(true, e.getMessage());
            }
        });
    }
}
