/*
 * Declares view and model callbacks for adding, deleting and loading book categories, each success
 * paired with a Fail method taking a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookCatBean;

/**
 * 项目名称: diary
 * 类描述:   书籍分类回调
 */
public interface BookCatCallback {
    interface BookCatViewCallback {
        void onBookCatAdded(BookCatBean bookCatBean);
        void addBookFail(boolean isNetError, String message);
        void onBookCatDeleted(BookCatBean bookCatBean);
        void deleteBookFail(boolean isNetError, String message);

        void onBookCatLoaded(BookCatBean bookCatBean);
        void loadBookFail(boolean isNetError, String message);
    }
    interface BookCatModelCallback {
        void addBooks(BookCatBean.DataBean bookCatData);
        void addBookFail(boolean isNetError, String message);
        /**
         * Unlike article deletion, which returns a DeleteBean, deleting books hands back
         * BookCatBean data, the same type that adding and loading use.
         */
        void deleteBooks(BookCatBean.DataBean bookCatData);
        void deleteBookFail(boolean isNetError, String message);

        void loadBooks(BookCatBean.DataBean bookCatData);
        void loadBookFail(boolean isNetError, String message);
    }
}
