/*
 * Drives a diary list: fetchArticles loads one page of a chosen book's articles, and deleteArticle
 * removes one article by id. Both post under the same host prefix and report to the
 * DiaryFragmentPresenter from the base class. Each result has separate success and failure
 * methods, so a failed delete is reported apart from a failed load.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;

import app.diary.presenter.DiaryFragmentPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

/**
 * 日记列表
 */
public class ArticleListRequest extends PresenterHolder<DiaryFragmentPresenter> {

    public ArticleListRequest(DiaryFragmentPresenter presenter) {
        super(presenter);
    }

    /**
     * bookId is a String here but an int in ExportBookRequest.exportPdf, so an id taken from one
     * path may need converting before it is used in the other. Page size is fixed at 10: for
     * pageNo 3 the server receives page_no=3 and page_num=10.
     */
    public void fetchArticles(Context ctx, String bookId, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("book_id", bookId);
        params.put("page_no", pageNo);
        params.put("page_num", 10);

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/getArticles", params, BookArticleBean.class, new Callback<BookArticleBean>() {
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
     * Sends only article_id. DeleteArticleRequest.deleteArticle posts to the same deleteArticle
     * endpoint but also sends delete_type.
     */
    public void deleteArticle(Context ctx, String articleId) {
        ArrayMap params = new ArrayMap<>();
        params.put("article_id", articleId);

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
}
