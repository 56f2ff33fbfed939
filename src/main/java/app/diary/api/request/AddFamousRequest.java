/*
 * Submits a new entry made of content, author and type to the addFamous endpoint. The parsed
 * AddFamousBean goes to the FamousPresenter supplied at construction, and on failure the error
 * message goes there instead.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.AddFamousBean;

import app.diary.presenter.FamousPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class AddFamousRequest extends PresenterHolder<FamousPresenter> {

    public AddFamousRequest(FamousPresenter presenter) {
        super(presenter);
    }

    /**
     * Nothing is returned: the outcome reaches the presenter only through the callback, as
     * addFamous on success or addFamousFail on failure. type is boxed to an Integer in the untyped
     * map, while content and author stay Strings.
     */
    public void addFamous(Context ctx, String content, String author, int type) {
        ArrayMap params = new ArrayMap<>();
        params.put("content", content);
        params.put("author", author);
        params.put("type", type);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/addFamous", params, AddFamousBean.class, new Callback<AddFamousBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, AddFamousBean data) {
                presenter.addFamous(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.addFamousFail(true, e.getMessage());
            }
        });
    }
}
