/*
 * Order-creation result: data holds an order number, status, counts and int amount totals, plus
 * item lines with goods details, string prices, discount, rebate and VIP fields.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class CreateOrderBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    /**
     * Unlike the outer class, this nested type is not marked as Entity.
     */
    public static class DataBean {

        public int uid;
        public String puid1;
        public String order_no;
        public int status;
        public int number_goods;
        public int number_express;
        public int truck_type;
        /**
         * Order amounts here are ints, while item prices below are strings, so combining them
         * needs parsing first.
         */
        public int amount_total;
        public int amount_goods;
        public int amount_discount;
        public int amount_reduct;
        public int amount_real;
        public int rebate_amount;
        public int reward_balance;
        public List<ItemsBean> items;

        public static class ItemsBean {

            public int uid;
            public int discount_amount;
            public int discount_id;
            public int discount_rate;
            public String order_no;
            public String goods_code;
            public String goods_cover;
            public String goods_name;
            public String goods_spec;
            public String goods_payment;
            public String goods_sku;
            public int rebate_type;
            public int reward_integral;
            /**
             * stock_sales and the price fields are strings, unlike the int totals beside them.
             */
            public String stock_sales;
            public String price_market;
            public String price_selling;
            /**
             * These totals are ints while the matching unit prices above are strings.
             */
            public int total_market;
            public int total_selling;
            public int rebate_amount;
            public int reward_balance;
            public int vip_code;
            public String vip_name;
            public String truck_code;
            public int truck_number;
            public int truck_type;
            public int vip_entry;
        }
    }
}
