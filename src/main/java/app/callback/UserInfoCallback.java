/*
 * Declares callbacks for loading user info, updating it and fetching an upload config. Unlike most
 * callbacks here, the model gets the wider beans and the view narrower ones. The model gets a
 * LoginBean where the view gets a LoginInfoBean, and the whole UploadFileConfigBean where the view
 * gets only its DataBean.
 */
package app.callback;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

/**
 * 项目名称: diary
 * 类描述:   用户信息回调
 */
public interface UserInfoCallback {

    interface UserInfoModelCallback {
        /**
         * Load and token failures carry only a message, while update failure also carries a
         * network-error flag.
         */
        void loadUserInfoError(String errorMsg);
        void onUserLoginLoaded(LoginBean loginBean);
        void updateUserInfo(UpdateInfoBean updateInfoBean);
        void updateUserInfoFail(boolean isNetError, String message);
        void onUploadConfigLoaded(UploadFileConfigBean uploadFileConfigBean);
        void getSaveFileTokenFail(String errorMsg);
    }

    interface UserInfoViewCallback {
        void loadUserInfoError(String errorMsg);
        void loadUserInfoSuccess(LoginInfoBean loginInfoBean);
        void updateUserInfo(UpdateInfoBean updateInfoBean);
        void updateUserInfoFail(boolean isNetError, String message);
        void getSaveFileTokenFail(String errorMsg);
        void getSaveFileTokenSuccess(UploadFileConfigBean.DataBean dataBean);
    }
}
