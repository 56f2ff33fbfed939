/*
 * Paged message list using a message text field; each item has type, avatar, title, image,
 * content, a long time, URL and an int id.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class MessageBean implements Entity {

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<ItemBean> list;

        public static class PaginationBean {

            /**
             * Has no default, so it reads 0 until assigned, unlike the pagination types here that
             * start at 5.
             */
            public int total;
            public String page_no;
        }

        public static class ItemBean implements Entity {

            /**
             * All item fields are plain data with no derived getters.
             */
            public String messageType;
            public String avartar;
            public String messageTitle;
            public String imgUrl;
            public String messageContent;
            public long messageTime;
            public String messageUrl;
            public int messageId; // 与后台交互 消息id
        }
    }
}
