/*
 * Loads data for the main view from two places: weather by a get call to ServerConfig.WEATHER_URL,
 * and user index data by a post to the raw host. The two calls are independent, and each reports
 * to its own MainPresenter methods. Their failure methods receive only the message.
 */
package app.diary.api.request;

import android.content.Context;

import androidx.annotation.Nullable;

import androidx.collection.ArrayMap;

import com.renrevik.app.diary.bean.UserIndexBean;
import com.renrevik.app.diary.bean.WeatherBean;

import app.diary.presenter.MainPresenter;

import app.http.Callback;

import app.http.NetworkApi;

import app.util.ServerConfig;

import e.h.a.a.mvp.PresenterHolder;

public class HomeRequest extends PresenterHolder<MainPresenter> {

    public HomeRequest(MainPresenter presenter) {
        super(presenter);
    }

    /**
     * location joins latitude and longitude, in that order, with a colon through double-to-string
     * concatenation. For example, 39.9 and 116.4 give "39.9:116.4", while a value as small as
     * 0.0001 is written as "1.0E-4". language is the fixed tag zh-Hans, and unit is fixed as well.
     */
    public void fetchWeather(Context ctx, double latitude, double longitude) {
        ArrayMap params = new ArrayMap<>();
        params.put("key", "YOUR_WEATHER_API_KEY");
        params.put("location", latitude + ":" + longitude);
        params.put("language", "zh-Hans");
        params.put("unit", "c");

        NetworkApi.getInstance(ctx).get(ServerConfig.WEATHER_URL, params, WeatherBean.class, new Callback<WeatherBean>() {

            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, WeatherBean data) {
                presenter.onWeatherReady(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.onWeatherInfoError(e.getMessage());
            }
        });
    }



    /**
     * Sends an empty parameter map using the post overload with the extra false argument. The
     * UserIndexBean goes to onUserIndexLoaded.
     */
    public void fetchUserIndex(Context ctx) {
        ArrayMap params = new ArrayMap<>();

        NetworkApi.getInstance(ctx).post(ServerConfig.getRawHost() + "/data/api.auth.user/indexData", params, false, UserIndexBean.class, new Callback<UserIndexBean>() {
            @Override
            public void onSuccess(int id, @Nullable Object tag, int status, UserIndexBean data) {
                presenter.onUserIndexLoaded(data);
            }

            @Override
            public void onFailure(int id, @Nullable Object tag, int status, @Nullable Exception e) {
                presenter.loadUserIndexFail(e.getMessage());
            }
        });
    }
}
