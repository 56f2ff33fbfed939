/*
 * Holds a code and info, with data listing DailySignItemBean entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class DailySignBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public List<DailySignItemBean> list;
    }
}
