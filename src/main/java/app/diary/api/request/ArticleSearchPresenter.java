/*
 * Runs paged article searches for a SearchPresenter, posting the keyword and page number to the
 * search endpoint. It passes the BookArticleBean or the failure message back to the presenter.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.BookArticleBean;

import app.diary.presenter.SearchPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 搜索
 */
public class ArticleSearchPresenter extends PresenterHolder<SearchPresenter> {
    public ArticleSearchPresenter(SearchPresenter searchPresenter) {
        super(searchPresenter);
    }


    public void searchArticle(Context context, String key, int pageNo) {
        ArrayMap params = new ArrayMap<>();
        params.put("key_word", key);
        params.put("page_no", pageNo);
        // Page size is fixed at 10, so pageNo picks which block of ten results is requested.
        // Loading further pages means calling again with another pageNo.
        params.put("page_num", 10);
        // Uses the post overload that takes no boolean argument.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/searchArticle", params, BookArticleBean.class, new Callback<BookArticleBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, BookArticleBean response) {
                presenter.onBookArticleLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadArticlesFail(true, t.getMessage());
            }
        });
    }
}
