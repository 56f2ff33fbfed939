/*
 * Paged list of a user's comments; each carries content, time, star count, commenter and reply
 * details, the article id and text, and two locally defaulted fields.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class MineCommentsBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<CommentBean> list;

        public static class PaginationBean implements Entity {

            public String page_no;
            /**
             * Starts at 5 until something assigns it.
             */
            public int total = 5;
        }

        public static class CommentBean implements Entity {

            public int id;
            public String comment_content;
            public long comment_time;
            public int comment_star;
            public String comment_user_headimg;
            public String comment_user_nickname;
            public int comment_user_id;
            public int reply_id;
            public String reply_nickname;
            public String reply_user_content;
            public int article_id;
            /**
             * Starts as "N", and commentStyle starts with a fixed label; both keep these until
             * assigned.
             */
            public String isUserStar = "N";
            public String commentStyle = "最新评论"; // 评论方式

            /**
             * Plain getters for article_main and commentStyle, which are also public fields.
             */
            public String getArticle_main() {
                return article_main;
            }

            public String getCommentStyle() {
                return commentStyle;
            }

            public String article_main;
        }
    }
}
