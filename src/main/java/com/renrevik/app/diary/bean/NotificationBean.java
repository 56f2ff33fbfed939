/*
 * Paged notification list: data holds pagination and NotificationItemBean entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class NotificationBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<NotificationItemBean> list;

        public static class PaginationBean {

            /**
             * Starts at 5 until something assigns it.
             */
            public int total = 5;
            public String page_no;
        }
    }
}
