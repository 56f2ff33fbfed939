/*
 * Pairs a path string with an integer type, both given at construction, and declares no
 * no-argument constructor.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class AddPhotosBean implements Entity {
    public String path;
    public int type;

    public AddPhotosBean(String path, int type) {
        this.path = path;
        this.type = type;
    }
}
