/*
 * Sends a contact message (nickname, phone, content) through ContactRequest, using the activity as
 * the context, and relays the reply. Code 1 hands the whole ContactBean to the view, and any other
 * code becomes sendContactInfoFail with isNetError false. A failure from the model keeps its own
 * isNetError flag.
 */
package app.diary.presenter;

import com.renrevik.app.diary.bean.ContactBean;
import com.renrevik.app.diary.view.ContactActivity;

import app.callback.ContactCallback;
import app.diary.api.request.ContactRequest;
import e.h.a.a.mvp.BasePresenter;

public class ContactPresenter extends BasePresenter<ContactActivity, ContactRequest> implements
        ContactCallback.ContactViewCallback {

    @Override
    public ContactRequest createModel() {
        return new ContactRequest(this);
    }

    /**
     * send contact message
     * @param nickName nickname
     * @param phone phone
     * @param content content
     */
    public void requestSendContact(String nickName, String phone, String content) {
        model.sendContactMessage(view, nickName, phone, content);
    }

    @Override
    public void sendContactInfo(ContactBean bean) {
        if (bean.code == 1) {
            view.sendContactInfo(bean);
        } else {
            view.sendContactInfoFail(false, bean.info);
        }
    }

    @Override
    public void sendContactInfoFail(boolean isNetError, String error) {
        view.sendContactInfoFail(isNetError, error);
    }
}
