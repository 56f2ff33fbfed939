/*
 * Paged category list: data holds pagination, a list of TimeCateBean entries and a separate single
 * cateBean.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class TimeLineCateBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<TimeCateBean> list;
        /**
         * A lone category kept beside the list; nothing here ties it to any list entry.
         */
        public TimeCateBean cateBean;

        public static class PaginationBean {
            public int total;
            public int page_no;
        }
    }
}
