/*
 * Time-line category with title, ids, deletion flag, long creation time, URL, an int style and a
 * local edit flag starting at 0.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class TimeCateBean implements Entity {

    public String content; // 分类标题
    public String id;
    public String is_delete;
    public long create_time;
    public String user_id;
    public String url;
    public int cate_style;// 分类样式
    public int edit_type = 0; // 是否正在编辑
}
