/*
 * Names the content provider authority, path and URI for a history table, plus its column names
 * and a count limit of 100. These let the provider and its callers agree on the same identifiers.
 */
package app.dialog;

import android.net.Uri;

public class HistoryContract {
    public static final String CONTENT_URI_STRING = "content://com.morningfast.dayitemshop.mycontentprovier/history";
    public static final String AUTHORITY = "com.morningfast.dayitemshop.mycontentprovier";
    public static final String PATH_HISTORY = "history";
    public static final int MAX_HISTORY_COUNT = 100;
    public static final Uri CONTENT_URI = Uri.parse(CONTENT_URI_STRING);

    public static final String TABLE_HISTORY = "history";

    /**
     * "_id" is the row-id column name that Android cursor adapters expect.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_GOODS_ID = "goods_id";

    public static final String COLUMN_GOODS_SKU = "goods_sku";

    public static final String COLUMN_WID = "wid";

    public static final String COLUMN_GOODS_IMG = "goods_img";

    public static final String COLUMN_GOODS_TITLE = "goods_title";

    public static final String COLUMN_SHOP_PRICE = "shop_price";

    public static final String COLUMN_ATTRS = "attrs";

    public static final String COLUMN_ADD_TIME = "add_time";

    public static final String COLUMN_GOODS_TYPE = "goods_type";

    public static final String COLUMN_GOODS_STATUS = "goods_status";

    public static final String COLUMN_STOCK_NUM = "stock_num";

    public static final String COLUMN_CATEGORY_ID = "category_id";
}
