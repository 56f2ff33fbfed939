/*
 * Carries app configuration: version number and name, download URL and update text, a force-update
 * flag kept as a string, page URLs and service and privacy texts, and a list of article
 * backgrounds each marked by a need_vip string.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class AppConfigBean implements Entity {

    public int versionCode;
    public String versionName;
    public String downloadUrl = "";
    public String updateContent;
    /* 是否强制更新*/
    public String isForceUp;
    public String articleUrl;
    public String timeLineUrl;
    public String serviceContent;
    public String privacyContent;
    public List<ArticleBgBean> list;

    public static class ArticleBgBean implements Entity {

        public int id;
        public String name;
        public String url;
        public String need_vip;
    }
}
