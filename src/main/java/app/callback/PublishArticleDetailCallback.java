/*
 * Declares callbacks for an article detail screen that loads a published article, posts a comment
 * and stars a comment, each with a Fail method taking a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.CommentStarBean;
import com.renrevik.app.diary.bean.LeaveCommentBean;
import com.renrevik.app.diary.bean.PublishArticleBean;

/**
 * 项目名称: diary
 * 类描述:   文章发布详情回调
 */
public interface PublishArticleDetailCallback {
    interface PublishArticleDetailViewCallback {
        void loadPublishArticleFail(boolean isNetError, String message);

        /**
         * Comment and star results pass the same whole beans on both sides. Only the article load
         * unwraps to PublishArticleBean.DataBean on the model side.
         */
        void commentArticle(LeaveCommentBean leaveCommentBean);

        void commentArticleFail(boolean isNetError, String message);

        void commentStar(CommentStarBean commentStarBean);

        void commentStarFail(boolean isNetError, String message);

        void onPublishArticleLoaded(PublishArticleBean publishArticleBean);
    }
    interface PublishArticleDetailModelCallback {
        void loadPublishArticle(PublishArticleBean.DataBean dataBean);

        void loadPublishArticleFail(boolean isNetError, String message);

        void commentArticle(LeaveCommentBean leaveCommentBean);

        void commentArticleFail(boolean isNetError, String message);

        void commentStar(CommentStarBean commentStarBean);

        void commentStarFail(boolean isNetError, String message);
    }
}
