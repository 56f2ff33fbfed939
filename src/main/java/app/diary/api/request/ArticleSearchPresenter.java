package app.diary.api.request;

import android.content.Context;

import b.b.i0;

import com.renrevik.app.diary.bean.BookArticleBean;

import app.diary.presenter.SearchPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.ServerConfig;
import b.g.a_2;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 搜索
 */
public class ArticleSearchPresenter extends PresenterHolder<SearchPresenter> {
    public ArticleSearchPresenter(SearchPresenter searchPresenter) {
        super(searchPresenter);
    }


    public void searchArticle(Context context, String key, int pageNo) {
        a_2 params = new a_2<>();
        // The page size is fixed at 10 whatever pageNo is. The caller moves pageNo forward itself.
        params.put("key_word", key);
        params.put("page_no", pageNo);
        params.put("page_num", 10);
        // This call uses the post overload without the boolean argument, unlike most requests in
        // this package.
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/searchArticle", params, BookArticleBean.class, new Callback<BookArticleBean>() {
            @Override
            public void onSuccess(int requestCode, @i0 Object tag, int responseCode, BookArticleBean response) {
                presenter.onBookArticleLoaded(response);
            }

            @Override
            public void onFailure(int type, @i0 Object tag, int errorCode, @i0 Exception t) {
                presenter.loadArticlesFail(true, t.getMessage());
            }
        });
    }
}
