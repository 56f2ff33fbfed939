/*
 * Loads the user's own comments page by page for CommentFragment. requestComments hands
 * view.getActivity() and the page number to MyCommentsRequest, and the results come back through
 * the callbacks. Code 1 delivers the data, while any other code, or a failure from the model,
 * reaches onMineCommentsDataFail.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.MineCommentsBean;
import com.renrevik.app.diary.view.fragment.CommentFragment;

import app.callback.MineCommentsCallback;
import app.diary.api.request.MyCommentsRequest;
import e.h.a.a.mvp.BasePresenter;

public class CommentPresenter extends BasePresenter<CommentFragment, MyCommentsRequest> implements
        MineCommentsCallback.MineCommentsViewCallback {

    @Override
    public MyCommentsRequest createModel() {
        return new MyCommentsRequest(this);
    }

    /**
     * request message
     *
     * @param page page
     */
    public void requestComments(int page) {
        model.fetchMyComments(view.getActivity(), page);
    }

    @Override
    public void onMineCommentsFail(boolean isNetError, String error) {
        view.onMineCommentsDataFail(isNetError, error);
    }

    @Override
    public void onMineCommentsLoaded(MineCommentsBean bean) {
        // For example, code 0 with info "x" calls onMineCommentsDataFail(false, "x").
        if (bean.code == 1) {
            view.onMineCommentsDataLoaded(bean.data);
        } else {
            view.onMineCommentsDataFail(false, bean.info);
        }
    }
}
