/*
 * Sign-in record: id, user id and a long creation time.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class DailySignItemBean implements Entity {

    public int id;
    public int user_id;
    public long create_time;
}
