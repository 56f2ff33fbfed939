/*
 * Declares view and model callbacks for two loads, book articles and an article history, each with
 * a Fail method taking a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.BookArticleBean;
import com.renrevik.app.diary.bean.DailySignBean;

/**
 * 项目名称: diary
 * 类描述:   书籍文章回调
 */
public interface BookArticleCallback {
    interface BookArticleDailySignViewCallback {
        void onBookArticleLoaded(BookArticleBean bookArticleBean);

        /**
         * Failure counterpart of onDailySignLoaded, since the model's history success carries
         * DailySignBean data rather than article data.
         */
        void loadArticleHistoryFail(boolean isNetError, String message);

        void onDailySignLoaded(DailySignBean dailySignBean);

        void loadArticleFail(boolean isNetError, String message);
    }

    interface BookArticleDailySignModelCallback {

        void loadArticleHistory(DailySignBean.DataBean dataBean);

        void loadArticleHistoryFail(boolean isNetError, String message);

        void loadArticle(BookArticleBean.DataBean dataBean);

        void loadArticleFail(boolean isNetError, String message);
    }
}
