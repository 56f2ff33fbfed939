/*
 * Declares callbacks for clearing an account and updating user info. Both sides pass the same
 * whole beans with no DataBean unwrapping, and each failure carries a network-error flag and a
 * message.
 */
package app.callback;

import com.renrevik.app.diary.bean.ClearAccountBean;
import com.renrevik.app.diary.bean.UpdateInfoBean;

/**
 * 项目名称: diary
 * 类描述:   清空账号回调
 */
public interface ClearAccountCallback {
    interface ClearAccountViewCallback {
        void clearAccount(ClearAccountBean clearAccountBean);
        void clearAccountFail(boolean isNetError, String message);
        void updateUserInfo(UpdateInfoBean updateInfoBean);
        void updateUserInfoFail(boolean isNetError, String message);
    }
    interface ClearAccountModelCallback {
        void clearAccount(ClearAccountBean clearAccountBean);
        void clearAccountFail(boolean isNetError, String message);
        void updateUserInfo(UpdateInfoBean updateInfoBean);
        void updateUserInfoFail(boolean isNetError, String message);
    }
}
