/*
 * Loads and edits the user's profile for MineActivity through UserInfoPresenter, and requests the
 * upload configuration through saveFileToken. The three requests (user info; an update with
 * nickname, avatar and phone; upload config) each take a Context from the caller and are answered
 * through their own callbacks. Code 1 forwards bean.data, or the whole UpdateInfoBean for an
 * update. Other codes report bean.info to the matching fail method.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.view.MineActivity;

import app.callback.UserInfoCallback;
import app.diary.api.request.UserInfoPresenter;
import e.h.a.a.mvp.BasePresenter;

public class MinePresenter extends BasePresenter<MineActivity, UserInfoPresenter> implements
        UserInfoCallback.UserInfoModelCallback {

    @Override
    public UserInfoPresenter createModel() {
        return new UserInfoPresenter(this);
    }

    /**
     * request user info
     * @param context context
     */
    public void requestUserInfo(Context context) {
        model.loadUserInfo(context);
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

    /**
     * request save file token
     * @param context Context
     */
    public void requestUploadConfig(Context context) {
        model.saveFileToken(context);
    }

    @Override
    public void onUserLoginLoaded(LoginBean bean) {
        // This is the one callback here that checks for a null bean. A null bean goes to
        // loadUserInfoError with a null message, and a bean with any code other than 1 passes its
        // info.
        if ((bean != null) && (bean.code == 1)) {
            view.loadUserInfoSuccess(bean.data);
        } else {
            view.loadUserInfoError(bean != null ? bean.info : null);
        }
    }

    @Override
    public void loadUserInfoError(String error) {
        view.loadUserInfoError(error);
    }

    @Override
    public void onUploadConfigLoaded(UploadFileConfigBean bean) {
        if (bean.code == 1) {
            view.getSaveFileTokenSuccess(bean.data);
        } else {
            view.getSaveFileTokenFail(bean.info);
        }
    }

    @Override
    public void getSaveFileTokenFail(String error) {
        view.getSaveFileTokenFail(error);
    }

    @Override
    public void updateUserInfo(UpdateInfoBean bean) {
        if (bean.code == 1) {
            view.updateUserInfo(bean);
        } else {
            // A reply with a code other than 1 is reported with isNetError false;
            // updateUserInfoFail below keeps the flag the model gives.
            view.updateUserInfoFail(false, bean.info);
        }
    }

    @Override
    public void updateUserInfoFail(boolean isNetError, String error) {
        view.updateUserInfoFail(isNetError, error);
    }
}
