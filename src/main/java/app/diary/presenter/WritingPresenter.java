/*
 * Links the writing screen to ArticleEditPresenter for three requests: the upload token, the list
 * of books, and saving an article. Unlike the other presenters, these requests pass a Context to
 * the model rather than the view. Replies with code 1 go to the view's success methods. Other
 * codes go to the fail methods with the reply's info, and book failures also get isNetError false.
 */
package app.diary.presenter;

import android.content.Context;

import app.callback.SaveArticleCallback;
import app.diary.api.request.ArticleEditPresenter;
import e.h.a.a.mvp.BasePresenter;
import com.renrevik.app.diary.bean.BookCatBean;
import com.renrevik.app.diary.bean.SaveArticleBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.view.WritingActivity;

public class WritingPresenter extends BasePresenter<WritingActivity, ArticleEditPresenter>
        implements SaveArticleCallback.SaveArticleViewCallback {

    @Override
    public ArticleEditPresenter createModel() {
        return new ArticleEditPresenter(this);
    }

    public void requestUploadConfig(Context context) {
        model.saveFileToken(context);
    }

    public void requestBooks(Context context) {
        model.loadBooks(context);
    }

    public void requestSaveArticle(Context context, String title, String content, String images,
                                   int iword, String desc, String catId, String image, int permission, String permitId, long createTime) {
        // All eleven values go to the model in the same order. The result arrives in
        // saveArticleSuccess or saveArticleFail.
        model.saveArticle(context, title, content, images, iword, desc, catId, image, permission, permitId, createTime);
    }

    @Override
    public void loadBookFail(boolean isNetError, String msg) {
        // Failures raised by the model keep their own isNetError flag.
        view.loadBookFail(isNetError, msg);
    }

    @Override
    public void onSaveArticleBookLoaded(BookCatBean bookCat) {
        if (bookCat.code == 1) {
            view.loadBooks(bookCat.data);
        } else {
            view.loadBookFail(false, bookCat.info);
        }
    }

    @Override
    public void onSaveArticleUploadConfigLoaded(UploadFileConfigBean uploadFileConfig) {
        if (uploadFileConfig.code == 1) {
            view.getSaveFileTokenSuccess(uploadFileConfig.data);
        } else {
            view.getSaveFileTokenFail(uploadFileConfig.info);
        }
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        view.getSaveFileTokenFail(msg);
    }

    /**
     * Despite its name, this callback receives every save reply, so it still checks code. A non-1
     * code becomes a failure carrying the info text.
     */
    @Override
    public void saveArticleSuccess(SaveArticleBean saveArticle) {
        if (saveArticle.code == 1) {
            view.saveArticleSuccess(saveArticle);
        } else {
            view.saveArticleFail(saveArticle.info);
        }
    }

    @Override
    public void saveArticleFail(String msg) {
        view.saveArticleFail(msg);
    }
}
