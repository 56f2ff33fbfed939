/*
 * Handles the comment requests behind a ShowPublishArticlePresenter: posting a comment, loading a
 * published article page by page, and starring a comment. Each method posts a parameter map
 * through NetworkApi. The parsed bean goes to a success method and the failure message to a
 * matching fail method.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.CommentStarBean;
import com.renrevik.app.diary.bean.LeaveCommentBean;
import com.renrevik.app.diary.bean.PublishArticleBean;

import app.diary.presenter.ShowPublishArticlePresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 评论
 */
public class CommentPresenter extends PresenterHolder<ShowPublishArticlePresenter> {

    public CommentPresenter(ShowPublishArticlePresenter showPublishArticlePresenter) {
        super(showPublishArticlePresenter);
    }

    /**
     * All three strings go into the map unchecked. reply_id is included on every call, whatever
     * its value, so a caller posting a plain comment still passes something for it.
     */
    public void commentArticle(Context context, String article_id, String comment, String reply_id) {
        ArrayMap params = new ArrayMap<>();
        params.put("article_id", article_id);
        params.put("comment_content", comment);
        params.put("reply_id", reply_id);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/commentArticle", params, false, LeaveCommentBean.class, new Callback<LeaveCommentBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, LeaveCommentBean response) {
                presenter.commentArticle(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.commentArticleFail(true, t.getMessage());
            }
        });
    }

    public void loadPublishArticle(Context context, String articleId, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("article_id", articleId);
        params.put("page_no", pageNo);
        // Pages are fixed at 10 entries; pageNo picks the page and articleId names the published
        // article to load.
        params.put("page_num", 10);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/getPublishArticle", params, false, PublishArticleBean.class, new Callback<PublishArticleBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, PublishArticleBean response) {
                presenter.onPublishArticleLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadPublishArticleFail(true, t.getMessage());
            }
        });
    }

    /**
     * starType is sent as an Integer under star_type. Its allowed values are not checked here, so
     * any int reaches the server.
     */
    public void clickStar(Context context, String commentId, int starType) {
        ArrayMap params = new ArrayMap<>();
        params.put("comment_id", commentId);
        params.put("star_type", starType);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/clickStar", params, false, CommentStarBean.class, new Callback<CommentStarBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, CommentStarBean response) {
                presenter.commentStar(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.commentStarFail(true, t.getMessage());
            }
        });
    }
}
