/*
 * Pairs a code and info with data reusing LoginInfoBean.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class RegBean implements Entity {

    public int code;
    public String info;
    public LoginInfoBean data;
}
