/*
 * Pairs a code and info with data holding an AppConfigBean.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class ConfigBean implements Entity {

    public int code;
    public String info;
    public AppConfigBean data;
}
