/*
 * Paged list of published articles: code and info wrap a data object holding pagination and
 * article records with author, content, media, style, approval and timing fields, plus a locally
 * kept comment count.
 */
package com.renrevik.app.diary.bean;

import app.util.TimeUtils;
import app.util.Entity;

import java.util.List;

public class ApprovalPublishArticleBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public PaginationBean pagination;
        public List<PublishArticle> list;

        public static class PaginationBean {

            /**
             * Starts at 5, so if nothing assigns it, readers see 5 rather than 0.
             */
            public int total = 5;
            public String page_no; // 当前页
        }

        public static class PublishArticle implements Entity {

            public int id;
            public int user_id;
            public String user_nickname;
            public String headimg;
            public int article_id;
            public String article_content;
            public String article_raw_content;
            public String article_pic_url;
            public String article_color;
            public String article_bg;
            public String article_sentence;
            public long create_time;
            public int book_id;
            public String is_delete;
            public long approval_time;
            public String article_video_url;
            public int article_type;
            public int article_approval; // 文章审批状态
            public int is_clear;
            /**
             * Starts at 0 and is never assigned in this class.
             */
            public int commentCount = 0;

            /**
             * Formats the long create_time through TimeUtils.formatIsoDate on each call; the date
             * is computed, not stored.
             */
            public String getCreate_date() {
                return TimeUtils.formatIsoDate(create_time);
            }
        }
    }
}
