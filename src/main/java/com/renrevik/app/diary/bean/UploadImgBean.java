/*
 * Upload result using a message text field, with data carrying the stored image URL.
 */
package com.renrevik.app.diary.bean;

import com.alibaba.fastjson.annotation.JSONField;

import app.util.Entity;

public class UploadImgBean implements Entity {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {

        /**
         * fastjson alternateNames lets either a "url" or an "imgurl" key fill imageUrl.
         */
        @JSONField(alternateNames = {"url", "imgurl"})
        public String imageUrl;
    }
}
