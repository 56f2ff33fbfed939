package app.diary.presenter;

import com.renrevik.app.diary.bean.AddFamousBean;
import com.renrevik.app.diary.view.FamousActivity;

import app.callback.FamousCallback;
import app.diary.api.request.AddFamousRequest;
import e.h.a.a.mvp.BasePresenter;

/**
 * Implements a model callback interface, not a view callback as the other presenters here do.
 */
public class FamousPresenter extends BasePresenter<FamousActivity, AddFamousRequest> implements
        FamousCallback.FamousAddModelCallback {

    @Override
    public AddFamousRequest createModel() {
        return new AddFamousRequest(this);
    }

    /**
     * request add famous
     * @param authorName author name
     * @param content content
     * @param bookId bookId
     */
    public void requestAddFamous(String authorName, String content, int bookId) {
        model.addFamous(view, authorName, content, bookId);
    }

    @Override
    public void addFamous(AddFamousBean bean) {
        if (bean.code == 1) {
            view.addFamous(bean);
        } else {
            view.addFamousFail(true, bean.info);
        }
    }

    @Override
    public void addFamousFail(boolean isNetError, String error) {
        // isNetError is ignored: failures always ask for a dialog, the same as the non-1 code path
        // above.
        view.addFamousFail(true, error);
    }
}
