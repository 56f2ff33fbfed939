/*
 * Searches articles by key for SearchActivity. requestSearchArticles passes a Context, the key and
 * the page to ArticleSearchPresenter, and the results come back as a BookArticleBean.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.view.SearchActivity;

import app.callback.BookArticleListCallback;
import app.diary.api.request.ArticleSearchPresenter;
import e.h.a.a.mvp.BasePresenter;

public class SearchPresenter extends BasePresenter<SearchActivity, ArticleSearchPresenter> implements
        BookArticleListCallback.BookArticleListViewCallback {

    @Override
    public ArticleSearchPresenter createModel() {
        return new ArticleSearchPresenter(this);
    }

    /**
     * requst search article
     *
     * @param context Context
     * @param key key
     * @param currentPage currentPage
     */
    public void requestSearchArticles(Context context, String key, int currentPage) {
        model.searchArticle(context, key, currentPage);
    }

    @Override
    public void onBookArticleLoaded(BookArticleBean bean) {
        if (bean.code == 1) {
            // Code 1 gives bean.data to loadArticles. For example, code 0 with info "none" becomes
            // loadArticlesFail(false, "none"). The key is sent unchanged, so an empty or blank key
            // reaches the model as it is.
            view.loadArticles(bean.data);
        } else {
            view.loadArticlesFail(false, bean.info);
        }
    }

    @Override
    public void loadArticlesFail(boolean isNetError, String error) {
        view.loadArticlesFail(isNetError, error);
    }
}
