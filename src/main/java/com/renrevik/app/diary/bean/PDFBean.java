package com.renrevik.app.diary.bean;

import app.util.Entity;

/**
 * An exported PDF file in the cache: its file name, its size as text and its full path.
 */
public class PDFBean implements Entity {
    public String title;
    public String size;
    public String path;

    public PDFBean(String title, String size, String path) {
        this.title = title;
        this.size = size;
        this.path = path;
    }
}
