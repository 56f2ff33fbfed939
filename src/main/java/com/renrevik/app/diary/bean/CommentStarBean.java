/*
 * Holds only a numeric code and an info string, with no data.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class CommentStarBean implements Entity {

    public int code;
    public String info;
}
