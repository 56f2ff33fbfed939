/*
 * Sends a contact message made of content, email and type to the contactForHelp endpoint. The
 * ContactBean reply goes to the ContactPresenter, and on failure the error text goes there
 * instead.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.ContactBean;

import app.diary.presenter.ContactPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 联系我们
 */
public class ContactRequest extends PresenterHolder<ContactPresenter> {

    public ContactRequest(ContactPresenter presenter) {
        super(presenter);
    }

    public void sendContactMessage(Context ctx, String content, String email, String type) {
        ArrayMap params = new ArrayMap<>();
        params.put("content", content);
        params.put("email", email);
        params.put("type", type);

        // Unlike the paged list requests, this call uses the post overload that takes an extra
        // false argument before the bean class. The login, export and home index calls use the
        // same overload.
        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/contactForHelp", params, false, ContactBean.class, new Callback<ContactBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, ContactBean data) {
                presenter.sendContactInfo(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.sendContactInfoFail(true, e.getMessage());
            }
        });
    }
}
