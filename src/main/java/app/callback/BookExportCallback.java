/*
 * Declares view and model callbacks for loading book categories and exporting articles. The model
 * side takes inner DataBean values and the view side whole beans.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.BookCatBean;

/**
 * 项目名称: diary
 * 类描述:   书籍导出回调
 */
public interface BookExportCallback {
    interface BookExportViewCallback {
        void onBookCatLoaded(BookCatBean bookCatBean);
        void loadBookFail(boolean isNetError, String message);
        /**
         * An export result arrives as a BookArticleBean, the type also used for article lists, and
         * its failure carries a network-error flag and a message.
         */
        void onBookArticleExported(BookArticleBean bookArticleBean);
        void exportArticleFail(boolean isNetError, String message);
    }
    interface BookExportModelCallback {
        void loadBooks(BookCatBean.DataBean bookCatData);
        void loadBookFail(boolean isNetError, String message);
        void exportArticle(BookArticleBean.DataBean bookArticleData);
        void exportArticleFail(boolean isNetError, String message);
    }
}
