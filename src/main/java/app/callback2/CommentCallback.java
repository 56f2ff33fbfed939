/*
 * Reports a chosen comment, or an action on a comment with an integer type code.
 */
package app.callback2;

import com.renrevik.app.diary.bean.PublishArticleBean;

public interface CommentCallback {
	void onCommentSelected(PublishArticleBean.DataBean.CommentBean comment);
	void onCommentAction(PublishArticleBean.DataBean.CommentBean article, int type);
}
