/*
 * Quote record linking a user to a famous person, with quote text, author, an int approval state
 * and an int follow flag.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class FamousItemBean implements Entity {

    public long create_time; // 创建时间
    public int id;
    public int user_id;
    public int famous_user_id; // 名人id
    public int famous_id;
    public String famous_nickname; // 名人昵称
    public String famous_headimg; // 名人头像
    public String nickname;
    public String headimg;
    public String content; // 名人名言
    public String author; // 作者
    public int approval; // 审批状态
    public int isFocus; // 是否已经关注
}
