/*
 * Signed-in user profile: account amounts and balances as strings, contact and body details,
 * region, team counts, VIP state and end time, and a nested token with its expiry.
 */
package com.renrevik.app.diary.bean;

import com.alibaba.fastjson.annotation.JSONField;

import app.util.Entity;

/**
 * 个人登录基本信息
 */

public class LoginInfoBean implements Entity {
    public String amount_total;
    public String amount_used;
    public String balance_total;
    public String balance_used;
    public String create_at;
    public String headimg;
    public int id;
    public int vip_number;
    public String vip_name;
    public String phone;
    /**
     * With fastjson alternateNames, a JSON key "email" also maps here; it matches the field name.
     */
    @JSONField(alternateNames = "email")
    public String email;
    public String base_weight; // 体重
    public int base_age; // 年龄
    public String nickname;
    public String username;
    public String region_city; // 地区
    public String region_province; // 省份
    public String isSetSecretPwd; // 是否设置过
    public String remark; // 备注
    public String unionid;
    public String base_sex; // 性别
    public String base_birthday; // 生日
    public String base_height; // 身高
    public String teams_amount_direct;
    public String teams_amount_indirect;
    public String teams_amount_total;
    public String region_area;
    public int pid1;
    public int pid2;
    public String openid1;
    public String openid2;
    public int layer;
    public String order_amount_total;
    //token
    public TokenBean token;
    public int status; // 状态
    /**
     * Starts at 0 until assigned.
     */
    public int is_vip = 0; // 是否是会员
    /**
     * Kept as a long beside the separate is_vip int; nothing here keeps the two consistent.
     */
    public long vip_end_time; // 到期时间
    public String path; // 分享路径
    public String vip_datetime; // 开通会员时间


    public int teams_users_direct; // 直属下级数量
    public int teams_users_indirect; // 间接下级数量
    /**
     * An int total set independently of the direct and indirect counts above.
     */
    public int teams_users_total; // 总下级数量

    /**
     * Token string with a long expire, reached through the profile's token field.
     */
    public static class TokenBean {

        public String token;
        public long expire;
    }
}
