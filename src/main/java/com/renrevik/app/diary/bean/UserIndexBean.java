/*
 * User home summary: total, yearly and monthly counts, a featured article, an example article, a
 * loved article and a list of ArticleBean entries.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class UserIndexBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean {

        public int totalCount;
        public int yearCount;
        public int monthCount;
        public Article article;
        /**
         * Reuses ArticleBean, so its getters and fallbacks apply here too.
         */
        public ArticleBean example; // 例子
        public LoveArticle loveArticle;
        public List<ArticleBean> list;


        /**
         * LoveArticle and Article hold the same three fields but are distinct types, so neither
         * can be assigned to the other.
         */
        public static class LoveArticle         {
            public String user_nickname;
            public String article_id;
            public String main_str;
        }
        public static class Article {
            public String user_nickname;
            public String article_id;
            public String main_str;
        }
    }
}
