/*
 * Notification with id, text, two URLs and a long creation time.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class NotificationItemBean implements Entity {

    public int id;
    public String notification_content;
    public String notification_url;
    public String content_url;
    public long create_time;
}
