/*
 * Paged product list: page counts, then products with cover, slider images, category ids, specs,
 * SKU items, stock and price fields, and VIP and discount limits.
 */
package com.renrevik.app.diary.bean;

import app.util.Entity;

import java.util.List;

public class ProductsBean implements Entity {

    public int code;
    public String info;
    public DataBean data;

    public static class DataBean {

        /**
         * Pagination uses total, pages, current and limit ints rather than the page_no shape of
         * the other wrappers.
         */
        public PageBean page;
        public List<ListBeanX> list;

        public static class PageBean {

            public int total;
            public int pages;
            public int current;
            public int limit;
        }

        /**
         * One product; its fields hold raw values with no derived getters.
         */
        public static class ListBeanX {

            public int id;
            public String name;
            public String payment;
            public String cover;
            public String code;
            public int num_read;
            public String content;
            public String remark;
            public String create_at;
            public List<String> slider;
            public List<String> cateids;
            /**
             * The wildcard fixes no element type, so readers must check each entry's type.
             */
            public List<?> cateinfo;
            /**
             * Spec groups; each names a dimension and lists its options with show and check flags.
             */
            public List<SpecsBean> specs;
            /**
             * SKU rows, each with its own spec string, string prices and reward fields, stock
             * counts and status.
             */
            public List<ItemsBean> items;
            public int stock_sales;  // 销量
            /**
             * Prices are strings while stock counts are ints, so arithmetic needs parsing first.
             */
            public String price_selling; // 销售价格
            public String price_market; // 市场价格
            public int stock_total; // 总库存
            public int stock_virtual; // 虚拟库存
            public String truck_code;
            public int truck_type;
            public int limit_low_vip; // 限制最低会员
            public int limit_max_num; // 限制最大购买数量
            public int rebate_type; // 折扣类型
            public int discount_id; // 折扣主键
            public int vip_upgrade; // VIP升级
            public int vip_entry; // VIP进入
            public int state_hot; // 热销商品
            public int state_home; // 首页商品

            public static class SpecsBean {

                public String name;
                public List<ListBean> list;

                public static class ListBean {

                    public String name;
                    public String group;
                    /**
                     * Booleans that are false until assigned.
                     */
                    public boolean show;
                    public boolean check;
                }
            }

            public static class ItemsBean {

                public int id;
                /**
                 * Identifies this SKU row; nothing here links it to a SpecsBean option.
                 */
                public String goods_sku;
                public String goods_code;
                public String goods_spec;
                public String price_market;
                public String price_selling;
                public String reward_balance;
                public String reward_integral;
                public int stock_sales;
                public int number_express;
                public int number_virtual;
                public int stock_total;
                public String create_at;
                public int status;
            }
        }
    }
}
