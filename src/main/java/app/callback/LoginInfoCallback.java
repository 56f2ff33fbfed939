package app.callback;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.LoginInfoBean;

/**
 * 项目名称: diary
 * 类描述:   登录信息回调
 */
public interface LoginInfoCallback {
    /**
     * onLoginMessage and onLoginFinished exist only on the model side, and the view has no
     * counterpart. Success and failure match LoginCallback's model.
     */
    interface LoginInfoModelCallback {
        void onLoginMessage(String message);
        void onLoginFinished();
        void loginSuccess(LoginInfoBean loginInfoBean);
        void loginError(String errorMsg);
    }

    interface LoginInfoViewCallback {
        void onLoginLoaded(LoginBean loginBean);
        void loginError(String errorMsg);
    }
}
