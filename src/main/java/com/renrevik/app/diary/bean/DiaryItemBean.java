/*
 * Diary item with content, image URL, date, color, book id, title and write time, usable as a
 * banner item.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;
import widget.banner.lib.base.entity.BannerItem;

public class DiaryItemBean implements BannerItem, Entity {
    /**
     * content and imgUrl start with fixed non-null defaults rather than null.
     */
    public String content = "sdfsfsdfsfsf"; // 日记内容。
    public String imgUrl = "https://scpic.chinaz.net/files/pic/pic9/202109/apic35500.jpg"; // 图片地址
    public String date; // 内容添加时间
    public String colorStr;
    public String bookId;
    public String articleTitle;
    public String accurateTime; // 写文章时间


    @Override
    public Object getXBannerUrl() {
        // Returns the item itself as the banner payload, not a URL.
        return this;

    }

    @Override
    public String getXBannerTitle() {
        return null;
    }

}
