/*
 * Feeds the home screen from HomeRequest with two separate fetches: weather for a latitude and
 * longitude, and the user index for a Context. Weather results go to the view unchecked. The user
 * index reply passes bean.data on only when its code is 1; otherwise it reports bean.info through
 * loadUserIndexFail. The error callbacks here carry only a message, with no network flag.
 */
package app.diary.presenter;

import android.content.Context;

import com.renrevik.app.diary.MainActivity;
import com.renrevik.app.diary.bean.UserIndexBean;
import com.renrevik.app.diary.bean.WeatherBean;

import app.callback.UserIndexCallback;
import app.diary.api.request.HomeRequest;
import e.h.a.a.mvp.BasePresenter;

public class MainPresenter extends BasePresenter<MainActivity, HomeRequest> implements
        UserIndexCallback.UserIndexViewCallback {

    @Override
    public HomeRequest createModel() {
        return new HomeRequest(this);
    }

    /**
     * request weather
     * @param latitude latitude
     * @param longitude longtitude
     */
    public void requestWeather(double latitude, double longitude) {
        model.fetchWeather(view, latitude, longitude);
    }

    /**
     * request user index
     * @param context Context
     */
    public void requestUserIndex(Context context) {
        model.fetchUserIndex(context);
    }

    @Override
    public void loadUserIndexFail(String error) {
        view.loadUserIndexFail(error);
    }

    @Override
    public void onWeatherInfoError(String error) {
        view.onWeatherInfoError(error);
    }

    @Override
    public void onWeatherReady(WeatherBean weatherBean) {
        // The weather bean is forwarded without the code check that onUserIndexLoaded applies.
        view.onWeatherReady(weatherBean);
    }

    @Override
    public void onUserIndexLoaded(UserIndexBean bean) {
        if (bean.code == 1) {
            view.loadUserIndexData(bean.data);
        } else {
            view.loadUserIndexFail(bean.info);
        }
    }
}
