package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

/**
 * The weather service's reply to HomeRequest.fetchWeather, parsed with fastjson. Only the first
 * result is shown.
 */
public class WeatherBean implements Entity {

    public List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean implements Entity {

        public LocationBean location;
        public NowBean now;

        public LocationBean getLocation() {
            return location;
        }

        public NowBean getNow() {
            return now;
        }

        public static class LocationBean implements Entity {

            public String name;

            public String getName() {
                return name;
            }
        }

        /**
         * code is the weather code as a numeric string, temperature is in Celsius.
         */
        public static class NowBean implements Entity {

            public String text;
            public String code;
            public String temperature;

            public String getText() {
                return text;
            }

            public String getCode() {
                return code;
            }

            public String getTemperature() {
                return temperature;
            }
        }
    }
}
