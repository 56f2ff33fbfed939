/*
 * Declares login callbacks whose failure carries only a message, with no network flag. The model
 * receives a LoginInfoBean while the view receives a LoginBean.
 */
package app.callback;

import com.renrevik.app.diary.bean.LoginBean;
import com.renrevik.app.diary.bean.LoginInfoBean;

/**
 * 项目名称: diary
 * 类描述:   登录回调
 */
public interface LoginCallback {
    interface LoginModelCallback {
        void loginSuccess(LoginInfoBean loginInfoBean);
        void loginError(String errorMsg);
    }

    interface LoginViewCallback {
        void onLoginLoaded(LoginBean loginBean);
        void loginError(String errorMsg);
    }
}
