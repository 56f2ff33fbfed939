/*
 * Pairs a code and info with data holding a LoginInfoBean.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class LoginBean implements Entity {

    public int code;
    public String info;
    public LoginInfoBean data;
}
