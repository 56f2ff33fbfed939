/*
 * One published article view: data holds the article, its comments as a list, and pagination for
 * that list.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class PublishArticleBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public PublishArticle article;
        public List<CommentBean> list;

        public static class PaginationBean implements Entity {

            public String page_no; // 当前页
            /**
             * Starts at 5 until something assigns it.
             */
            public int total = 5;
        }

        /**
         * Article record with int ids, content, media, style, type, approval state and long
         * creation and approval times; it has no derived getters.
         */
        public static class PublishArticle implements Entity {

            public int id;
            public int user_id; // 用户ID
            public int article_id;
            public String article_content;
            public String article_raw_content;
            public String article_pic_url;
            public String article_video_url;
            public String article_color;
            public int book_id;
            public String is_delete;
            public String user_nickname;
            public int article_type; // 文章类型
            public String article_bg;
            public String article_sentence;
            public int article_approval; // 文章审批
            public long create_time;
            public long approval_time;

        }

        /**
         * Comment with reply details and star count; isUserStar starts as "N" and commentStyle
         * starts with a fixed label.
         */
        public static class CommentBean implements Entity {

            public int id;
            public int article_id;
            public String comment_content;
            public long comment_time;
            public String comment_user_nickname;
            public String comment_user_headimg;
            public int comment_star;
            public int comment_user_id;
            public int reply_id;
            public String reply_nickname;
            public String reply_user_content;
            public String isUserStar = "N"; // 是否是用户的赞
            public String commentStyle = "最新评论"; // 评论方式

            /**
             * Returns commentStyle as stored, which is the label default unless assigned.
             */
            public String getCommentStyle() {
                return commentStyle;
            }

        }
    }
}
