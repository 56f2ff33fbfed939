/*
 * Holds a code and info, with data giving upload settings: an image host, a sign key, a sign token
 * and a zone.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class UploadFileConfigBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean implements Entity {

        public String imgDNS;
        public String signKey;
        public String signToke;
        public String zone;
    }
}
