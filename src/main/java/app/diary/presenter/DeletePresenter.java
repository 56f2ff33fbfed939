/*
 * Backs the deleted-articles screen with DeleteArticleRequest and covers three actions: paging
 * through deleted articles, acting on one article, and clearing or restoring all of them. The last
 * two take an int type that is passed through unchanged. Every request gives the activity as the
 * model's first argument, and each reply comes back through a matching pair of callbacks, one for
 * a parsed bean and one for a failure. A bean with code 1 is success; any other code is reported
 * through that action's fail method with isNetError false.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.view.DeleteActivity;

import app.callback.ArticleDeleteCallback;
import app.diary.api.request.DeleteArticleRequest;
import e.h.a.a.mvp.BasePresenter;

public class DeletePresenter extends BasePresenter<DeleteActivity, DeleteArticleRequest> implements ArticleDeleteCallback.ArticleDeleteViewCallback {

    @Override
    public void deleteAllArticle(DeleteBean bean) {
        if (bean.code == 1) {
            view.deleteAllArticle(bean);
        } else {
            view.deleteAllArticleFail(false, bean.info);
        }
    }

    @Override
    public void deleteAllArticleFail(boolean isNetError, String error) {
        view.deleteAllArticleFail(isNetError, error);
    }

    /**
     * request all deleted
     *
     * @param articleId articleId
     * @param type type
     */
    public void requestDeleteArticle(String articleId, int type) {
        model.deleteArticle(view, articleId, type);
    }

    /**
     * request message
     *
     * @param type type
     */
    public void requestClearOrRestoreAll(int type) {
        // This calls the model's clearAllDeletedArticles. The deleted list itself is fetched by
        // requestDeletedArticles(page).
        model.clearAllDeletedArticles(view, type);
    }

    @Override
    public void deleteArticle(DeleteBean bean) {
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

    @Override
    public void loadArticlesFail(boolean isNetError, String error) {
        view.loadArticlesFail(isNetError, error);
    }

    /**
     * request message
     *
     * @param page page
     */
    public void requestDeletedArticles(int page) {
        model.fetchDeletedArticles(view, page);
    }

    @Override
    public DeleteArticleRequest createModel() {
        return new DeleteArticleRequest(this);
    }

    /**
     * The deleted-article list arrives as a BookArticleBean, the same bean type the other list
     * screens use, and its data feeds loadArticles.
     */
    @Override
    public void onBookArticleLoaded(BookArticleBean bean) {
        if (bean.code == 1) {
            view.loadArticles(bean.data);
        } else {
            view.loadArticlesFail(false, bean.info);
        }
    }
}
