/*
 * Declares view and model callbacks for loading a book's article list. The model receives the
 * inner DataBean, the view the whole BookArticleBean, and failure carries a network flag and a
 * message.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookArticleBean;

/**
 * 项目名称: diary
 * 类描述:   书籍文章列表回调
 */
public interface BookArticleListCallback {
    interface BookArticleListViewCallback {

        void onBookArticleLoaded(BookArticleBean bookArticleBean);

        void loadArticlesFail(boolean isNetError, String message);
    }

    interface BookArticleListModelCallback {

        void loadArticles(BookArticleBean.DataBean dataBean);

        void loadArticlesFail(boolean isNetError, String message);
    }
}
