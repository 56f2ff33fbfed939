package app.diary.presenter;

import android.content.Context;

import app.callback.TimeLineItemCallback;
import app.diary.api.request.TimeLineItemApiPresenter;
import e.h.a.a.mvp.BasePresenter;
import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;
import com.renrevik.app.diary.view.TimeLineItemActivity;

/**
 * Connects TimeLineItemActivity to TimeLineItemApiPresenter. A reply counts as success only when its
 * code is 1. Any other code goes to the view's fail method with cancelByError false and the
 * reply's info text.
 */
public class TimeLineItemPresenter extends BasePresenter<TimeLineItemActivity, TimeLineItemApiPresenter>
        implements TimeLineItemCallback.TimeLineItemViewCallback {

    @Override
    public TimeLineItemApiPresenter createModel() {
        // The presenter passes itself, so the request object reports its results through the
        // callback methods below.
        return new TimeLineItemApiPresenter(this);
    }

    /**
     * 删除时间抽内某个时间点,相应事件内容
     */
    public void requestDeleteTimeItem(String id) {
        // This sends a delete for the item with the given id.
        model.deleteTimeLineItem(view, id);
    }

    /**
     * 加载某个时间点的事件内容
     *
     * @param id    所属时间抽分类
     * @param limit 时间点id
     */
    public void requestTimeItems(int id, String limit) {
        // Both values are forwarded unchanged, in the order id then limit.
        model.loadTimeLineItem(view, id, limit);
    }

    /**
     * 新增某个时间抽内的最新事件记录
     */
    public void requestTimeItemAdd(String id, String content, String summary) {
        model.addTimeLineItem(view, id, content, summary);
    }

    public void requestUploadConfig(Context context) {
        // Requests the upload configuration. The reply arrives in
        // onTimeLineItemUploadConfigLoaded.
        model.saveFileToken(context);
    }

    @Override
    public void onTimeLineItemLoaded(TimeLineBean timeItemList) {
        if (timeItemList.code == 1) {
            view.loadTimeItem(timeItemList.data);
        } else {
            view.loadTimeItemFail(false, timeItemList.info);
        }
    }

    @Override
    public void loadTimeItemFail(boolean isNetError, String msg) {
        // Failures reported by the model keep their own isNetError flag. Only replies with a
        // non-1 code are forced to false.
        view.loadTimeItemFail(isNetError, msg);
    }

    @Override
    public void onTimeLineItemAdded(TimeLineBean timeItemAdded) {
        if (timeItemAdded.code == 1) {
            view.addTimeItem(timeItemAdded.data);
        } else {
            view.addTimeItemFail(false, timeItemAdded.info);
        }
    }

    @Override
    public void addTimeItemFail(boolean isNetError, String msg) {
        view.addTimeItemFail(isNetError, msg);
    }

    @Override
    public void deleteTimeLineItem(DeleteBean deleteBean) {
        if (deleteBean.code == 1) {
            view.deleteTimeLineItem(deleteBean);
        } else {
            view.deleteTimeLineItemFail(false, deleteBean.info);
        }
    }

    @Override
    public void deleteTimeLineItemFail(boolean isNetError, String msg) {
        view.deleteTimeLineItemFail(isNetError, msg);
    }

    @Override
    public void onTimeLineItemUploadConfigLoaded(UploadFileConfigBean uploadFileConfig) {
        if (uploadFileConfig.code == 1) {
            view.getSaveFileTokenSuccess(uploadFileConfig.data);
        } else {
            view.getSaveFileTokenFail(uploadFileConfig.info);
        }
    }

    @Override
    public void getSaveFileTokenFail(String msg) {
        view.getSaveFileTokenFail(msg);
    }
}
