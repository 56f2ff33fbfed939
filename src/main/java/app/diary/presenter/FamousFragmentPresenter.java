package app.diary.presenter;

import com.renrevik.app.diary.bean.FamousBean;
import com.renrevik.app.diary.bean.FocusFamousBean;
import com.renrevik.app.diary.bean.ShareFamousBean;
import com.renrevik.app.diary.view.fragment.FamousFragment;

import app.callback.FamousCallback;
import app.diary.api.request.FamousRequest;
import e.h.a.a.mvp.BasePresenter;

/**
 * Drives three requests for the famous list: paging, following and focusing. Failures are routed
 * per callback, not per request, so check the mapping below before changing a view method.
 */
public class FamousFragmentPresenter extends BasePresenter<FamousFragment, FamousRequest> implements
        FamousCallback.FamousDetailViewCallback {

    @Override
    public FamousRequest createModel() {
        return new FamousRequest(this);
    }

    /**
     * request famous
     *
     * @param page page
     */
    public void requestShareFamous(int page) {
        // The page request goes to the model's shareFamous, and requestFamousList goes to
        // fetchFamous.
        model.shareFamous(view.getActivity(), page);
    }

    /**
     * request follow famous
     *
     * @param isFollow  isFollow
     * @param currentId currentId
     */
    public void requestFamousList(int isFollow, int currentId) {
        model.fetchFamous(view.getActivity(), isFollow, currentId);
    }

    /**
     * request famous focus
     *
     * @param fans       fans
     * @param currentFan currentFan
     */
    public void requestFocusFamous(int fans, boolean currentFan) {
        model.focusFamous(view.getActivity(), fans, currentFan);
    }

    @Override
    public void onShareFamousLoaded(ShareFamousBean bean) {
        if (bean.code == 1) {
            view.onShareFamousDataLoaded(bean);
        } else {
            view.onShareFamousDataFail(false, bean.info);
        }
    }

    @Override
    public void onFocusFamousLoaded(FocusFamousBean bean) {
        if (bean.code == 1) {
            view.onFocusFamousDataLoaded(bean);
        } else {
            // A non-1 code here is reported as a focus failure.
            view.onFocusFamousDataFail(false, bean.info);
        }
    }

    @Override
    public void onShareFamousFail(boolean isNetError, String error) {
        view.onShareFamousDataFail(isNetError, error);
    }

    @Override
    public void onFamousLoaded(FamousBean bean) {
        if (bean.code == 1) {
            view.onFamousDataLoaded(bean.data);
        } else {
            // A non-1 code here goes to onFamousListFail with a dialog, unlike the other code
            // checks in this class.
            view.onFamousListDataFail(true, bean.info);
        }
    }

    @Override
    public void onFamousListFail(boolean isNetError, String error) {
        view.onFamousListDataFail(isNetError, error);
    }

    @Override
    public void onFocusFamousFail(boolean isNetError, String error) {
        view.onFocusFamousDataFail(isNetError, error);
    }
}
