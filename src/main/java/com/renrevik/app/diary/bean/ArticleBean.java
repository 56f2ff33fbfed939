/*
 * Article record whose fields are all strings; getters derive display values, diary_time falls
 * back to create_time, and the class also serves as a banner item.
 */
package com.renrevik.app.diary.bean;

import android.text.TextUtils;

import app.util.TimeUtils;
import app.util.Entity;
import widget.banner.lib.base.entity.BannerItem;

public class ArticleBean implements BannerItem, Entity {

    public String article_bg;
    public String user_id;
    public String create_time;
    public String diary_time; // 日记时间
    public String weather_code = "0"; // 天气
    public String book_id;
    public String is_delete;
    public String id;
    public String article_content;
    public String article_raw_content;
    public String article_pic_url;
    public String article_video_url;
    public String article_color;
    public String book_name;
    public String create_date;
    public String user_nickname;
    public boolean isShowDelete = false;

    public String getBook_name() {
        // Book id "1" always reads as "All"; any other id, including null, returns book_name as
        // stored.
        return "1".equals(book_id) ? "All" : book_name;
    }

    public String getCreate_date() {
        // Parses the time chosen by getDiary_time with Long.valueOf, so a null or non-numeric
        // value throws NumberFormatException.
        return TimeUtils.formatIsoDate(Long.valueOf(getDiary_time()));
    }

    public String getCreate_time() {
        return TimeUtils.formatIsoDate(Long.valueOf(create_time));
    }

    public String getDiary_time() {
        // Null, empty or "0" yields create_time: diary_time "0" with create_time "123" returns
        // "123".
        return TextUtils.isEmpty(diary_time) || "0".equals(diary_time) ? create_time : diary_time;
    }

    public String getWeather_code() {
        return TextUtils.isEmpty(weather_code) ? "0" : weather_code;
    }

    @Override
    public Object getXBannerUrl() {
        // Returns the bean itself rather than a URL, so the banner consumer gets the whole item.
        return this;
    }

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
