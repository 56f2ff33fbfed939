/*
 * Manages the entries inside one timeline category for a TimeLineItemPresenter: paging through
 * them, adding one with text and pictures, deleting one by id, and fetching upload configuration.
 * Loading and adding both send cate_id, which ties entries to the category the caller chose.
 * Adding also reads a stored weather code from AppPrefs, so whatever preference is saved at call
 * time is attached to the new entry. Each outcome is relayed to a presenter method, and nothing is
 * kept between calls.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.renrevik.app.diary.bean.DeleteBean;
import com.renrevik.app.diary.bean.TimeLineBean;
import com.renrevik.app.diary.bean.UploadFileConfigBean;

import app.diary.presenter.TimeLineItemPresenter;
import app.http.Callback;
import app.http.NetworkApi;
import app.util.AppPrefs;
import app.util.ServerConfig;
import androidx.collection.ArrayMap;
import e.h.a.a.mvp.PresenterHolder;

/**
 * 时间轴列表加载
 */
public class TimeLineItemApiPresenter extends PresenterHolder<TimeLineItemPresenter> {
    public TimeLineItemApiPresenter(TimeLineItemPresenter timeLineItemPresenter) {
        super(timeLineItemPresenter);
    }

    /**
     * The entry id goes under line_id. The caller's list is not changed here; only
     * deleteTimeLineItem or deleteTimeLineItemFail is told the result.
     */
    public void deleteTimeLineItem(Context context, String timeLineItemId) {
        ArrayMap params = new ArrayMap<>();
        params.put("line_id", timeLineItemId);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/deleteTimeLineItem", params, DeleteBean.class, new Callback<DeleteBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, DeleteBean response) {
                presenter.deleteTimeLineItem(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.deleteTimeLineItemFail(true, t.getMessage());
            }
        });
    }


    public void loadTimeLineItem(Context context, int pageNo, String cateId) {
        ArrayMap params = new ArrayMap<>();
        params.put("page_no", pageNo);
        // Ten entries per page; pageNo picks the page within the category named by cateId.
        params.put("page_num", 10);
        params.put("cate_id", cateId);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/loadTimeLineItem", params, TimeLineBean.class, new Callback<TimeLineBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, TimeLineBean response) {
                presenter.onTimeLineItemLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.loadTimeItemFail(true, t.getMessage());
            }
        });
    }

    public void addTimeLineItem(Context context, String content, String picUrls, String cateId) {
        ArrayMap params = new ArrayMap<>();
        params.put("content", content);
        // Pictures travel as the single string picUrls, so any joining of several URLs into it
        // happens in the caller.
        params.put("pic_urls", picUrls);
        params.put("cate_id", cateId);
        // Reads the weather code saved under prefs_weather_code, falling back to "0" when none is
        // stored. The value is then sent as weather_code.
        String cityName = AppPrefs.getString(context, "prefs_weather_code", "0");
        params.put("weather_code", cityName);
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/addTimeLineItem", params, TimeLineBean.class, new Callback<TimeLineBean>() {
            @Override
            public void onSuccess(int type, @Nullable Object tag, int responseCode, TimeLineBean response) {
                presenter.onTimeLineItemAdded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.addTimeItemFail(true, t.getMessage());
            }
        });
    }

    /**
     * Same empty request as the other saveFileToken methods; the result goes to
     * onTimeLineItemUploadConfigLoaded.
     */
    public void saveFileToken(Context context) {
        ArrayMap params = new ArrayMap<>();
        NetworkApi.getInstance(context).post(ServerConfig.getRawHost() + "/data/api.auth.user/saveFileToken", params, false, UploadFileConfigBean.class, new Callback<UploadFileConfigBean>() {
            @Override
            public void onSuccess(int requestCode, @Nullable Object tag, int responseCode, UploadFileConfigBean response) {
                presenter.onTimeLineItemUploadConfigLoaded(response);
            }

            @Override
            public void onFailure(int type, @Nullable Object tag, int errorCode, @Nullable Exception t) {
                presenter.getSaveFileTokenFail(t.getMessage());

            }
        });
    }

}
