/*
 * Serves the profile screen through AccountPresenter. It updates nickname, avatar and phone with a
 * Context from the caller, and it clears the account with the activity as the context. Each action
 * has a success callback and a fail callback. The success callback passes the whole bean to the
 * view when the code is 1, and otherwise calls the fail method with isNetError false. The fail
 * callback forwards the model's flag and message.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.ClearAccountBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.view.ProfileActivity;

import app.callback.ClearAccountCallback;
import app.diary.api.request.AccountPresenter;
import e.h.a.a.mvp.BasePresenter;

public class ProfilePresenter extends BasePresenter<ProfileActivity, AccountPresenter> implements
        ClearAccountCallback.ClearAccountModelCallback {

    @Override
    public AccountPresenter createModel() {
        return new AccountPresenter(this);
    }

    /**
     * request update user info
     * @param context Context
     * @param nickName nickname
     * @param avatar avatar
     * @param phone phone
     */
    public void requestUpdateUserInfo(Context context, String nickName, String avatar, String phone) {
        model.updateUserInfo(context,nickName,avatar,phone);
    }

    @Override
    public void clearAccount(ClearAccountBean bean) {
        if (bean.code == 1) {
            view.clearAccount(bean);
        } else {
            view.clearAccountFail(false, bean.info);
        }
    }

    @Override
    public void clearAccountFail(boolean isNetError, String error) {
        view.clearAccountFail(isNetError, error);
    }

    /**
     * request clear account
     */
    public void requestClearAccount() {
        // Only the activity is passed; no account id is sent from here.
        model.clearAccount(view);
    }

    @Override
    public void updateUserInfo(UpdateInfoBean bean) {
        if (bean.code == 1) {
            view.updateUserInfo(bean);
        } else {
            view.updateUserInfoFail(false, bean.info);
        }
    }

    @Override
    public void updateUserInfoFail(boolean isNetError, String error) {
        view.updateUserInfoFail(isNetError, error);
    }
}
