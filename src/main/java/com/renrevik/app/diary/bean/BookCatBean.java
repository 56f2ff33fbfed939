/*
 * Holds a code and info, with data giving a totalCount and a list of BooksBean entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class BookCatBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public int totalCount;
        public List<BooksBean> list;
    }
}
