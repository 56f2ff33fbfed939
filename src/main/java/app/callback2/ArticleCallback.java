/*
 * Delivers the ArticleBean that was picked, through one selection method.
 */
package app.callback2;

import com.renrevik.app.diary.bean.ArticleBean;

public interface ArticleCallback {
	void onArticleSelected(ArticleBean article);
}
