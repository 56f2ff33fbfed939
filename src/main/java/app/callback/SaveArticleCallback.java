/*
 * Declares callbacks for saving an article: loading book categories, saving the article and
 * fetching a file-upload token. Book loading fails with a network-error flag and a message, while
 * save and token failures carry only a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.SaveArticleBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

/**
 * 项目名称: diary
 * 类描述:   文章保存回调
 */
public interface SaveArticleCallback {
    interface SaveArticleViewCallback {
        void onSaveArticleBookLoaded(BookCatBean bookCatBean);
        void loadBookFail(boolean isNetError, String message);
        void saveArticleSuccess(SaveArticleBean saveArticleBean);
        void saveArticleFail(String errorMsg);
        void onSaveArticleUploadConfigLoaded(UploadFileConfigBean uploadFileConfigBean);
        void getSaveFileTokenFail(String message);
    }
    interface SaveArticleModelCallback {
        void loadBooks(BookCatBean.DataBean bookCatData);
        void loadBookFail(boolean isNetError, String message);
        void saveArticleSuccess(SaveArticleBean saveArticleBean);
        void saveArticleFail(String message);
        /**
         * The model gets the inner UploadFileConfigBean.DataBean, while the view gets the whole
         * bean through onSaveArticleUploadConfigLoaded.
         */
        void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean uploadFileData);
        void getSaveFileTokenFail(String message);
    }
}
