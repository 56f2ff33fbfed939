/*
 * Lists and deletes the articles of one book inside DiaryFragment through ArticleListRequest.
 * requestArticles and requestDeleteArticle hand view.getActivity() to the model, together with the
 * book id and page or with the article id. The model answers through the callbacks below. Code 1
 * forwards the data or the DeleteBean to the view; any other code, and any failure from the model,
 * goes to the matching fail method.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.view.fragment.DiaryFragment;

import app.callback.BookArticleDeleteCallback;
import app.diary.api.request.ArticleListRequest;
import e.h.a.a.mvp.BasePresenter;

public class DiaryFragmentPresenter extends BasePresenter<DiaryFragment, ArticleListRequest> implements
        BookArticleDeleteCallback.BookArticleDeleteViewCallback {
    @Override
    public ArticleListRequest createModel() {
        return new ArticleListRequest(this);
    }

    /**
     * request book article
     *
     * @param booId       bookId
     * @param currentPage pageSize
     */
    public void requestArticles(String booId, int currentPage) {
        model.fetchArticles(view.getActivity(), booId, currentPage);
    }

    /**
     * delete book
     *
     * @param id   id
     */
    public void requestDeleteArticle(String id) {
        model.deleteArticle(view.getActivity(), id);
    }


    @Override
    public void onBookArticleLoaded(BookArticleBean bean) {
        if (bean.code == 1) {
            view.loadArticles(bean.data);
        } else {
            view.loadArticlesFail(false, bean.info);
        }
    }

    @Override
    public void loadArticlesFail(boolean isNetError, String error) {
        view.loadArticlesFail(isNetError, error);
    }

    @Override
    public void deleteArticle(DeleteBean bean) {
        // On success the whole DeleteBean is forwarded, not only a data field.
        if (bean.code == 1) {
            view.deleteArticle(bean);
        } else {
            view.deleteArticleFail(false, bean.info);
        }
    }

    @Override
    public void deleteArticleFail(boolean isNetError, String error) {
        view.deleteArticleFail(isNetError, error);
    }
}
