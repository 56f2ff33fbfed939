/*
 * Time-line entry with author, category, content, long creation and deletion times, int weather
 * and style codes, pictures in one string, and a local edit flag starting at 0.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class TimeLineItemBean implements Entity {

    public String headimg;
    public String is_delete;
    public String user_id;
    public String id;
    public String cate_id;
    public String content;
    public long create_at;
    public int weather_code; // 天气
    public String pic_urls; // 图片集合
    public int cate_style; // cate 分类样式
    public long delete_at; // 删除标记
    public String nickname;
    public int edit_type = 0; // 是否正在编辑

}
