/*
 * Declares view and model callbacks for deleting a single article and reloading the list. The
 * delete passes a DeleteBean to both sides, the load gives the model the inner DataBean and the
 * view the whole BookArticleBean, and every failure carries a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DeleteBean;

/**
 * 项目名称: diary
 * 类描述:   书籍文章删除回调
 */
public interface BookArticleDeleteCallback {
    interface BookArticleDeleteViewCallback {

        void deleteArticle(DeleteBean deleteBean);

        void deleteArticleFail(boolean isNetError, String message);

        void onBookArticleLoaded(BookArticleBean bookArticleBean);

        void loadArticlesFail(boolean isNetError, String message);
    }

    interface BookArticleDeleteModelCallback {
        void deleteArticle(DeleteBean deleteBean);

        void deleteArticleFail(boolean isNetError, String message);

        void loadArticles(BookArticleBean.DataBean dataBean);

        void loadArticlesFail(boolean isNetError, String message);
    }
}
