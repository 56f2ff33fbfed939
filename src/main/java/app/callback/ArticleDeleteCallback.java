/*
 * Declares view and model callbacks for deleting one article, deleting all articles and loading
 * the article list. Each success is paired with a Fail method taking a network-error flag and a
 * message. Both delete results use the same DeleteBean type on each side, while the load gives the
 * model the inner DataBean and the view the whole BookArticleBean.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;

/**
 * 项目名称: diary
 * 类描述:   文章删除回调
 */
public interface ArticleDeleteCallback {

    interface ArticleDeleteViewCallback {
        void deleteArticle(DeleteBean deleteBean);

        void deleteArticleFail(boolean isNetError, String message);

        void deleteAllArticle(DeleteBean deleteBean);

        void deleteAllArticleFail(boolean isNetError, String message);

        void onBookArticleLoaded(BookArticleBean bookArticleBean);

        void loadArticlesFail(boolean isNetError, String message);
    }

    interface ArticleDeleteModelCallback {
        void deleteArticle(DeleteBean deleteBean);

        void deleteArticleFail(boolean isNetError, String message);

        void deleteAllArticle(DeleteBean deleteBean);

        void deleteAllArticleFail(boolean isNetError, String message);

        void loadArticles(BookArticleBean.DataBean dataBean);

        void loadArticlesFail(boolean isNetError, String message);
    }
}
