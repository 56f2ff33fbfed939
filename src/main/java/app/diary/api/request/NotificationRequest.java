/*
 * Loads the message center one page at a time from the getNotification endpoint. The parsed
 * NotificationBean, or the failure message, is passed to the MessagePresenter.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.NotificationBean;

import app.diary.presenter.MessagePresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 消息中心
 */
public class NotificationRequest extends PresenterHolder<MessagePresenter> {

    public NotificationRequest(MessagePresenter presenter) {
        super(presenter);
    }

    /**
     * Page size is fixed at 10, matching the other paged requests, so callers advance only pageNo.
     * Each call builds a new map, so nothing is carried over from one page to the next.
     */
    public void fetchNotifications(Context ctx, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/getNotification", params, NotificationBean.class, new Callback<NotificationBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, NotificationBean data) {
                presenter.onNotificationLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onNotificationFail(true, e.getMessage());
            }
        });
    }
}
