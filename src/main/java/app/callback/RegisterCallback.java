/*
 * Declares registration callbacks where failure carries only a message. The model reports a
 * LoginInfoBean while the view receives a RegBean.
 */
package app.callback;

import com.renrevik.app.diary.bean.LoginInfoBean;
import com.renrevik.app.diary.bean.RegBean;

/**
 * 项目名称: diary
 * 类描述:   注册回调
 */
public interface RegisterCallback {
    interface RegisterModelCallback {
        void onRegisterLoginLoaded(LoginInfoBean loginInfoBean);
        void onRegisterLoginFail(String errorMsg);
    }
    interface RegisterViewCallback {
        void onRegisterLoaded(RegBean regBean);
        void onRegisterFail(String errorMsg);
    }
}
