/*
 * Holds a code and info, with data carrying one content string.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class ServiceBean implements Entity {

    public int code;
    public String info;
    public DataBean data;


    public static class DataBean implements Entity {

        public String content;
    }
}
