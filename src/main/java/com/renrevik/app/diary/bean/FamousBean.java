/*
 * Paged list of quotes: data holds pagination and FamousItemBean entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class FamousBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<FamousItemBean> list;

        public static class PaginationBean {

            public String page_no;
            /**
             * Starts at 5 until something assigns it.
             */
            public int total = 5;
        }
    }
}
