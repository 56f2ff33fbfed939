/*
 * Holds relative request addresses as string constants in two families declared alternately. Paths
 * start with "/data/api." followed by a module segment and an action. Query strings start with
 * "?route=v1/" followed by an area and an action. A path is joined to a base address as extra path
 * segments. A route appended to an address becomes one query parameter named route, whose value,
 * such as "v1/cart/add", names the area and action.
 */
package app.constants;

/**
 * Every field is a public static final String set from a literal, so Java inlines the values into
 * calling classes at compile time. After a value changes, classes that read it must be recompiled
 * or they keep the old text.
 */
public class ApiEndpoints {
    /**
     * Paths under the api.auth.user module cover articles, books, timelines, famous entries,
     * notifications and account actions. Because they are interleaved with routes, group constants
     * by prefix, not by position.
     */
    public static final String VALIDATE_PWD_PATH = "/data/api.auth.user/validatePwd";
    /**
     * Each route starts with "?", so it must be appended to an address that has no query string
     * yet. The forward slashes in its value are allowed unencoded in a query.
     */
    public static final String WISH_DEL_ROUTE = "?route=v1/person/wish_del";
    public static final String PUBLISH_ARTICLE_PATH = "/data/api.auth.user/publishArticle";
    public static final String VIEWED_LIST_ROUTE = "?route=v1/person/viewed_list";
    public static final String GET_PUBLISH_ARTICLE_PATH = "/data/api.auth.user/getPublishArticle";
    public static final String VIEWED_DEL_ROUTE = "?route=v1/person/viewed_del";
    public static final String COMMENT_ARTICLE_PATH = "/data/api.auth.user/commentArticle";
    public static final String ORDER_DETAIL_ROUTE = "?route=v1/order/orderDetail";
    public static final String CLICK_STAR_PATH = "/data/api.auth.user/clickStar";
    public static final String ORDER_FIRST_LIST_ROUTE = "?route=v1/order/first_list";
    public static final String CONTACT_FOR_HELP_PATH = "/data/api.auth.user/contactForHelp";
    public static final String ORDER_SECOND_LIST_ROUTE = "?route=v1/order/second_list";
    public static final String USER_COMMENTS_PATH = "/data/api.auth.user/userComments";
    public static final String ORDER_CONFIRM_ROUTE = "?route=v1/order/orderConfirm";
    public static final String EXPORT_PDF_PATH = "/data/api.auth.user/exportPDF";
    public static final String PRODUCT_COLLECTION_ROUTE = "?route=v1/product/productCollection";
    public static final String DELETE_ARTICLE_PATH = "/data/api.auth.user/deleteArticle";
    public static final String ORDER_REASON_ROUTE = "?route=v1/order/orderReason";
    public static final String DELETE_TIME_LINE_PATH = "/data/api.auth.user/deleteTimeLine";
    public static final String ORDER_CANCEL_ROUTE = "?route=v1/order/orderCancel";
    public static final String DELETE_TIME_LINE_ITEM_PATH = "/data/api.auth.user/deleteTimeLineItem";
    public static final String ORDER_REQUEST_REFUND_ROUTE = "?route=v1/order/orderRequestRefund";
    public static final String DELETE_ARTICLE_LIST_PATH = "/data/api.auth.user/deleteArticleList";
    public static final String FILE_UPLOAD_ROUTE = "?route=v1/file/upload";
    public static final String DEAL_ALL_CLEAR_OR_RESTORE_PATH = "/data/api.auth.user/dealAllClearOrRestore";
    public static final String PRODUCT_REVIEW_ROUTE = "?route=v1/order/product_review";
    /**
     * The goods path sits outside api.auth.user, like the api.auth.order, api.data and api.login
     * paths further down.
     */
    public static final String GET_GOODS_PATH = "/data/api.goods/getGoods";
    public static final String ORDER_RETURN_DETAIL_ROUTE = "?route=v1/order/orderReturnDetail";
    /**
     * Order creation and payment both use the api.auth.order module, which is separate from the
     * v1/order and v1/payment areas of the route family.
     */
    public static final String ADD_ORDER_PATH = "/data/api.auth.order/add";
    public static final String COLLECT_COUPON_ROUTE = "?route=v1/product/collectCoupon";
    public static final String PAYMENT_PATH = "/data/api.auth.order/payment";
    public static final String HOME_EVENT_ROUTE = "?route=v1/home/home_event";
    /**
     * The api.data module holds two paths, this one and PRIVATE_SERVICE_PATH.
     */
    public static final String APP_CONFIG_PATH = "/data/api.data/appConfig";
    public static final String PRODUCT_SPECIAL_ROUTE = "?route=v1/product/productSpecial";
    public static final String PRIVATE_SERVICE_PATH = "/data/api.data/privateService";
    public static final String HOME_COUPON_ROUTE = "?route=v1/home/home_coupon";
    public static final String PUBLISH_ARTICLE_PASS_LIST_PATH = "/data/api.auth.user/publishArticlePassList";
    public static final String PRODUCT_COUPON_ROUTE = "?route=v1/product/productCoupon";
    /**
     * Route areas here are person, order, product, file, home, customer, cart, search, config,
     * address and payment. Action names mix snake_case and camelCase, so copy action text exactly.
     */
    public static final String FORGET_PASSWORD_ROUTE = "?route=v1/customer/forget_password";
    public static final String EXCHANGE_PRODUCT_ROUTE = "?route=v1/cart/exchangeProduct";
    public static final String NAV_ROUTE = "?route=v1/home/nav";
    public static final String CONTACT_US_ROUTE = "?route=v1/person/contact_us";
    public static final String SEARCH_ROUTE = "?route=v1/search/search";
    public static final String FAQ_ROUTE = "?route=v1/person/faq";
    public static final String HOT_ITEMS_ROUTE = "?route=v1/home/hot_items";
    public static final String PRIVACY_POLICY_ROUTE = "?route=v1/person/privacy_policy";
    /**
     * This route and PERSON_RELATED_ITEMS_ROUTE share the action related_items and differ only in
     * area, so the area segment must be kept.
     */
    public static final String HOME_RELATED_ITEMS_ROUTE = "?route=v1/home/related_items";
    public static final String PERSON_RELATED_ITEMS_ROUTE = "?route=v1/person/related_items";
    public static final String PRODUCT_INDEX_ROUTE = "?route=v1/product/index";
    /**
     * Registration and login paths use the api.login module rather than api.auth.user.
     */
    public static final String EMAIL_REGISTER_PATH = "/data/api.login/emailRegister";
    public static final String PRODUCT_GUESS_ROUTE = "?route=v1/product/productGuess";
    public static final String EMAIL_IN_PATH = "/data/api.login/emailIn";
    public static final String CONFIG_INDEX_ROUTE = "?route=v1/config/index";
    public static final String THIRD_PART_IN_PATH = "/data/api.login/thirdPartIn";
    public static final String CART_ADD_ROUTE = "?route=v1/cart/add";
    public static final String GET_USER_INFO_PATH = "/data/api.auth.user/getUserInfo";
    public static final String CART_INDEX_ROUTE = "?route=v1/cart/index";
    public static final String SAVE_ARTICLE_PATH = "/data/api.auth.user/saveArticle";
    public static final String CART_SELECTED_ROUTE = "?route=v1/cart/cartSelected";
    public static final String SAVE_FILE_TOKEN_PATH = "/data/api.auth.user/saveFileToken";
    public static final String CART_QUANTITY_ROUTE = "?route=v1/cart/cartQuantity";
    public static final String GET_ARTICLES_PATH = "/data/api.auth.user/getArticles";
    public static final String CART_DEL_ROUTE = "?route=v1/cart/cartDel";
    public static final String INDEX_DATA_PATH = "/data/api.auth.user/indexData";
    public static final String CART_NUMBER_ROUTE = "?route=v1/cart/number";
    public static final String GET_BOOKS_PATH = "/data/api.auth.user/getBooks";
    public static final String PRODUCT_REVIEW_LIST_ROUTE = "?route=v1/product/productReviewList";
    public static final String ADD_BOOK_PATH = "/data/api.auth.user/addBook";
    public static final String CART_CHECKOUT_ROUTE = "?route=v1/cart/checkout";
    public static final String DELETE_BOOK_PATH = "/data/api.auth.user/deleteBook";
    public static final String COUNTRY_LIST_ROUTE = "?route=v1/address/countryList";
    /**
     * The timeline and timeline-item paths differ only by an "Item" suffix, here and in the add
     * and delete pairs, so swapping one for the other still yields a well-formed path.
     */
    public static final String LOAD_TIME_LINE_PATH = "/data/api.auth.user/loadTimeLine";
    public static final String ZONE_LIST_ROUTE = "?route=v1/address/zoneList";
    public static final String ADD_TIME_LINE_PATH = "/data/api.auth.user/addTimeLine";
    public static final String ADDRESS_SAVE_ROUTE = "?route=v1/address/save";
    public static final String LOAD_TIME_LINE_ITEM_PATH = "/data/api.auth.user/loadTimeLineItem";
    public static final String GET_ADDRESSES_ROUTE = "?route=v1/address/getAddresses";
    public static final String ADD_TIME_LINE_ITEM_PATH = "/data/api.auth.user/addTimeLineItem";
    public static final String ADDRESS_DEL_ROUTE = "?route=v1/address/del";
    /**
     * searchArticle and searchArticleByDate likewise share a prefix and differ only by the ByDate
     * suffix.
     */
    public static final String SEARCH_ARTICLE_PATH = "/data/api.auth.user/searchArticle";
    public static final String SUBMIT_ORDER_ROUTE = "?route=v1/cart/submitOrder";
    public static final String SEARCH_ARTICLE_BY_DATE_PATH = "/data/api.auth.user/searchArticleByDate";
    public static final String PAYMENT_METHOD_ROUTE = "?route=v1/cart/paymentMethod";
    public static final String GET_DAIRY_HISTORY_PATH = "/data/api.auth.user/getDairyHistory";
    public static final String PAYMENT_PAY_ROUTE = "?route=v1/payment/pay";
    public static final String GET_NOTIFICATION_PATH = "/data/api.auth.user/getNotification";
    public static final String ORDER_QUERY_STATUS_ROUTE = "?route=v1/order/query_status";
    public static final String ADD_FAMOUS_PATH = "/data/api.auth.user/addFamous";
    public static final String PERSON_INDEX_ROUTE = "?route=v1/person/index";
    public static final String MY_FAMOUS_PATH = "/data/api.auth.user/myFamous";
    public static final String PROFILE_INFO_ROUTE = "?route=v1/person/profile_info";
    public static final String PUBLISH_LIST_FAMOUS_PATH = "/data/api.auth.user/publishListFamous";
    public static final String PROFILE_EDIT_ROUTE = "?route=v1/person/profile_edit";
    public static final String FOCUS_FAMOUS_PATH = "/data/api.auth.user/focusFamous";
    public static final String AVATAR_ROUTE = "?route=v1/person/avatar";
    public static final String SHARE_FAMOUS_PATH = "/data/api.auth.user/shareFamous";
    public static final String UPDATE_PASSWORD_ROUTE = "?route=v1/person/update_password";
    public static final String UPDATE_USER_INFO_PATH = "/data/api.auth.user/updateUserInfo";
    public static final String COUPON_LIST_ROUTE = "?route=v1/person/coupon_list";
    public static final String CLEAR_ACCOUNT_PATH = "/data/api.auth.user/clearAccount";
    public static final String WISH_LIST_ROUTE = "?route=v1/person/wish_list";
}
