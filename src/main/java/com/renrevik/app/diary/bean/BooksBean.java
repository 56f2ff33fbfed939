/*
 * Book record with id, name, color, style, creation time, deletion flag and article count, plus
 * local selection and edit-state fields with defaults.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class BooksBean implements Entity {
    /**
     * Like the seven-argument form but also sets isSelected; field initializers run before this
     * body, so the "N" default is replaced.
     */
    public BooksBean(String id, String book_name, String book_color, String create_time, String is_delete, String book_style, int book_count, String isSelected) {
        this.id = id;
        this.book_name = book_name;
        this.book_color = book_color;
        this.create_time = create_time;
        this.is_delete = is_delete;
        this.book_style = book_style;
        this.isSelected = isSelected;
        this.book_count = book_count;
    }

    public BooksBean() {
    }

    /**
     * Leaves isSelected at "N" and edit_type at 0.
     */
    public BooksBean(String id, String book_name, String book_color, String create_time, String is_delete, String book_style, int book_count) {
        this.id = id;
        this.book_name = book_name;
        this.book_color = book_color;
        this.create_time = create_time;
        this.is_delete = is_delete;
        this.book_style = book_style;
        this.book_count = book_count;
    }

    public int book_count; // 书本有多少文章
    public String id;
    public String book_name;
    public String book_color;
    public String is_delete;
    public String create_time;
    public String book_style;
    public String isSelected = "N";

    /**
     * Starts at 0; no constructor sets it.
     */
    public int edit_type = 0;

}
