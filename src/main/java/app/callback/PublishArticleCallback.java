/*
 * Declares callbacks for publishing an article. The whole PublishBean goes to both sides, and
 * failure carries a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.PublishBean;

/**
 * 项目名称: diary
 * 类描述:   发布文章回调
 */
public interface PublishArticleCallback {

    interface PublishArticleViewCallback {
        void publishArticle(PublishBean publishBean);

        void publishArticleFail(boolean isNetError, String message);

    }

    interface PublishArticleModelCallback {
        void publishArticle(PublishBean publishBean);

        void publishArticleFail(boolean isNetError, String message);
    }
}
