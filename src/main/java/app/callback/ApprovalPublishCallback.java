/*
 * Pairs a view callback with a model callback for loading approval-published articles. The model
 * gets the inner DataBean and the view the whole bean, and both report failure with a network flag
 * and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.ApprovalPublishArticleBean;

/**
 * 项目名称: diary
 * 类描述:   审批发布回调
 */
public interface ApprovalPublishCallback {

    interface ApprovalPublishViewCallback {
        void onApprovalPublishLoaded(ApprovalPublishArticleBean approvalPublishArticleBean);

        void loadArticlesFail(boolean isNetError, String message);
    }

    interface ApprovalPublishModelCallback {

        void loadArticles(ApprovalPublishArticleBean.DataBean dataBean);

        void loadArticlesFail(boolean isNetError, String message);
    }
}
