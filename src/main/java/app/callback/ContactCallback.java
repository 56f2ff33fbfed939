/*
 * Declares callbacks for sending a contact message, passing the whole ContactBean on both sides
 * and failing with a network-error flag and a message.
 */
package app.callback;

import com.renrevik.app.diary.bean.ContactBean;

/**
 * 项目名称: diary
 * 类描述:   联系客服回调
 */
public interface ContactCallback {
    interface ContactViewCallback {
        void sendContactInfo(ContactBean contactBean);
        void sendContactInfoFail(boolean isNetError, String message);
    }
    interface ContactModelCallback {
        void sendContactInfo(ContactBean contactBean);
        void sendContactInfoFail(boolean isNetError, String message);
    }
}
