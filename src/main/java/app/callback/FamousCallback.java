/*
 * Groups callbacks for adding a famous entry and for a detail screen that handles three requests,
 * detail, focus and share, each with its own success and failure method. Only the detail load
 * gives the model the inner FamousBean.DataBean. Focus and share results travel as whole beans on
 * both sides.
 */
package app.callback;

import com.renrevik.app.diary.bean.AddFamousBean;
import com.renrevik.app.diary.bean.FamousBean;
import com.renrevik.app.diary.bean.FocusFamousBean;
import com.renrevik.app.diary.bean.ShareFamousBean;

/**
 * 项目名称: diary
 * 类描述:   名人详情回调
 */
public interface FamousCallback {
    /**
     * Adding passes the whole AddFamousBean to both view and model, and failure carries a
     * network-error flag and a message.
     */
    interface FamousAddViewCallback {
        void addFamous(AddFamousBean addFamousBean);
        void addFamousFail(boolean isNetError, String message);
    }
    interface FamousAddModelCallback {
        void addFamous(AddFamousBean addFamousBean);
        void addFamousFail(boolean isNetError, String message);
    }

    interface FamousDetailViewCallback {
        void onFamousLoaded(FamousBean famousBean);
        /**
         * This is the failure path for the focus request that onFocusFamousLoaded reports; the
         * detail load fails through onFamousListFail.
         */
        void onFocusFamousFail(boolean isNetError, String message);

        void onFocusFamousLoaded(FocusFamousBean focusFamousBean);
        void onFamousListFail(boolean isNetError, String message);

        void onShareFamousLoaded(ShareFamousBean shareFamousBean);
        void onShareFamousFail(boolean isNetError, String message);
    }

    interface FamousDetailModelCallback {
        void onFamousDataLoaded(FamousBean.DataBean dataBean);
        /**
         * This pairs with onFocusFamousDataLoaded; onFamousDataLoaded pairs with
         * onFamousListDataFail.
         */
        void onFocusFamousDataFail(boolean isNetError, String message);

        void onFocusFamousDataLoaded(FocusFamousBean focusFamousBean);
        void onFamousListDataFail(boolean isNetError, String message);

        /**
         * Share results keep the same ShareFamousBean type on the model side as on the view side.
         */
        void onShareFamousDataLoaded(ShareFamousBean shareFamousBean);
        void onShareFamousDataFail(boolean isNetError, String message);
    }
}
