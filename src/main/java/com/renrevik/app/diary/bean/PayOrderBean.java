/*
 * Payment result: data pairs the full order record with a param object whose only field is a
 * result string.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

public class PayOrderBean implements Entity {
    public int code;
    public String info;
    public DataBean data;

    /**
     * Not marked as Entity, and neither are the types nested in it.
     */
    public static class DataBean {

        public OrderBean order;
        public ParamBean param;

        public static class ParamBean {

            /**
             * A single string; this class does not interpret its contents.
             */
            public String result;
        }

        /**
         * Order record where money fields are strings, while statuses and counts are ints;
         * payment, deletion and cancellation each keep their own status, remark and datetime.
         */
        public static class OrderBean {
            public int id;
            public int uuid;
            public String order_no;
            public int puid1;
            public int puid2;
            public int status;
            public String amount_goods;
            public String amount_real;
            public String amount_discount;
            public String amount_express;
            public String amount_reduct;
            public String amount_total;
            public String payment_type;
            public String payment_code;
            public String payment_image;
            public String payment_amount;
            public String payment_balance;
            public String payment_remark;
            public String payment_trade;
            /**
             * An int status, while payment_allow below is a string.
             */
            public int payment_status;
            public String payment_datetime;
            public int deleted_status;
            public String deleted_remark;
            public String deleted_datetime;
            public int cancel_status;
            public String cancel_remark;
            public String cancel_datetime;
            public String create_at;
            public String order_remark;
            public int number_goods;
            public int number_express;
            public int truck_type;
            public String rebate_amount;
            public String reward_balance;
            public String payment_allow;
        }
    }
}
