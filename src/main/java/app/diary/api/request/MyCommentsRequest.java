package app.diary.api.request;

import android.content.Context;

import b.b.i0;

import b.g.a_2;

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
     * Loads one page of the user's comments, ten per page. pageNo is forwarded as given.
     */
    public void fetchMyComments(Context ctx, int pageNo) {
        a_2 params = new a_2<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/userComments", params, MineCommentsBean.class, new Callback<MineCommentsBean>() {
            @Override
            public void onSuccess(int id, @i0 Object tag, int status, MineCommentsBean data) {
                presenter.onMineCommentsLoaded(data);
            }

            @Override
            public void onFailure(int id, @i0 Object tag, int status, @i0 Exception e) {
                // Failure passes true and the exception message, mirroring the other paged lists.
                presenter.onMineCommentsFail(true, e.getMessage());
            }
        });
    }
}
