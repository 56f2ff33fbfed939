/*
 * Backs a recently deleted view: it lists deleted articles a page at a time, acts on one article,
 * or acts on all of them at once. All three report to the DeletePresenter from the base class
 * through separate success and failure methods, so the list, single and bulk outcomes stay apart.
 * The delete_type value chooses the server action for both the single and the bulk call, and it is
 * passed through without any check.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;

import app.diary.presenter.DeletePresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 最近删除
 */
public class DeleteArticleRequest extends PresenterHolder<DeletePresenter> {

    public DeleteArticleRequest(DeletePresenter presenter) {
        super(presenter);
    }

    /**
     * Posts to the same deleteArticle endpoint as ArticleListRequest.deleteArticle. The difference
     * is that delete_type is sent alongside article_id.
     */
    public void deleteArticle(Context ctx, String articleId, int deleteType) {
        ArrayMap params = new ArrayMap<>();
        params.put("article_id", articleId);
        params.put("delete_type", deleteType);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/deleteArticle", params, DeleteBean.class, new Callback<DeleteBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, DeleteBean data) {
                presenter.deleteArticle(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.deleteArticleFail(true, e.getMessage());
            }
        });
    }

    /**
     * Page size is fixed at 10, like the other paged lists. The reply is parsed as
     * BookArticleBean, the same bean the normal article list uses, and goes to
     * onBookArticleLoaded.
     */
    public void fetchDeletedArticles(Context ctx, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/deleteArticleList", params, BookArticleBean.class, new Callback<BookArticleBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, BookArticleBean data) {
                presenter.onBookArticleLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loadArticlesFail(true, e.getMessage());
            }
        });
    }

    /**
     * Carries no article ids: dealAllClearOrRestore receives only delete_type. Which articles are
     * affected is therefore decided entirely by the server. The result goes to deleteAllArticle,
     * kept apart from the single-article callbacks.
     */
    public void clearAllDeletedArticles(Context ctx, int deleteType) {
        ArrayMap params = new ArrayMap<>();
        params.put("delete_type", deleteType);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/dealAllClearOrRestore", params, DeleteBean.class, new Callback<DeleteBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, DeleteBean data) {
                presenter.deleteAllArticle(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.deleteAllArticleFail(true, e.getMessage());
            }
        });
    }
}
