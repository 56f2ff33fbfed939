/*
 * Fetches one page from the userComments endpoint. The MineCommentsBean reply, or the failure
 * message, is passed to the CommentPresenter held by the base class.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.MineCommentsBean;

import app.diary.presenter.CommentPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class MyCommentsRequest extends PresenterHolder<CommentPresenter> {

    public MyCommentsRequest(CommentPresenter presenter) {
        super(presenter);
    }

    /**
     * Page size is fixed at 10, so pageNo alone moves through the list. A failure reaches
     * onMineCommentsFail with true and the message.
     */
    public void fetchMyComments(Context ctx, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/userComments", params, MineCommentsBean.class, new Callback<MineCommentsBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, MineCommentsBean data) {
                presenter.onMineCommentsLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onMineCommentsFail(true, e.getMessage());
            }
        });
    }
}
