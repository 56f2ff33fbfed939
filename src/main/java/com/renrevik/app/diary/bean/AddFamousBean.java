/*
 * Holds only a numeric code and an info string, with no data field.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class AddFamousBean implements Entity {
    public int code;
    public String info;
}
