/*
 * Paged time-line list: data holds pagination with an int page_no and a list of TimeLineItemBean
 * entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class TimeLineBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<TimeLineItemBean> list;

        public static class PaginationBean {
            /**
             * Has no default, so it reads 0 until assigned.
             */
            public int total;
            public int page_no;
        }
    }
}
