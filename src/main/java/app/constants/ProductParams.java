package app.constants;

/**
 * 项目名称: diary
 * 类描述:   商品参数
 */
public class ProductParams {
    // 商品ID
    public static final String PRODUCT_ID_KEY = "product_id";
    // 销量
    public static final String SALES_KEY = "sales";
    /**
     * Items per page. With 10, two full pages hold 20 items.
     */
    public static final int PAGE_SIZE = 10;
}
