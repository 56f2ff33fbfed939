/*
 * Paged diary list; unlike most wrappers here its text field is named message, and page_no is an
 * int.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class DiaryBean implements Entity {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Entity {

        /**
         * Builds the data wrapper from a given pagination and item list; the no-argument form
         * leaves both null.
         */
        public DataBean(PaginationBean pagination, List<DiaryItemBean> list) {
            this.pagination = pagination;
            this.list = list;
        }

        public DataBean() {
        }

        public PaginationBean pagination;
        public List<DiaryItemBean> list;


        public static class PaginationBean {

            public int total;
            /**
             * An int here, unlike the string page_no used by several other pagination types.
             */
            public int page_no;


        }

    }

}
