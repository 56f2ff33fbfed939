/*
 * Int codes written in hex. The REQUEST_CODE_n and EVENT_ names share one numbering sequence, so
 * every value is distinct and all of them can be told apart in a single switch.
 */
package app.constants;

/**
 * 项目名称: diary
 * 类描述:   请求码
 */
public class RequestCodes {
    public static final int REQUEST_CODE_1 = 0x111111;
    public static final int EVENT_CLOSE_LOGIN = 0x111112;
    public static final int EVENT_EXAMPLE_SWITCHED = 0x111113;
    public static final int EVENT_FAMOUS_CHANGED = 0x111114;
    public static final int EVENT_ARTICLE_SAVED = 0x111115;

    public static final int REQUEST_CODE_6 = 0x111116;
    public static final int REQUEST_CODE_7 = 0x111117;
    public static final int REQUEST_CODE_8 = 0x111118;
    public static final int REQUEST_CODE_9 = 0x111119;

    /**
     * The hex digits continue like decimal text, so 0x111119 (1118489) is followed by 0x111120
     * (1118496), a jump of 7 rather than 1. The trailing digits track each constant's ordinal, not
     * its numeric spacing.
     */
    public static final int REQUEST_CODE_10 = 0x111120;
    public static final int REQUEST_CODE_11 = 0x111121;
    public static final int REQUEST_CODE_12 = 0x111122;
    public static final int REQUEST_CODE_13 = 0x111123;
    public static final int REQUEST_CODE_14 = 0x111124;
    public static final int EVENT_LOGGED_IN = 0x111125;
    public static final int REQUEST_CODE_16 = 0x111126;
    public static final int REQUEST_CODE_17 = 0x111127;
    public static final int REQUEST_CODE_18 = 0x111128;
    public static final int REQUEST_CODE_19 = 0x111129;
    public static final int REQUEST_CODE_20 = 0x111130;
    public static final int REQUEST_CODE_21 = 0x111131;
    public static final int REQUEST_CODE_22 = 0x111132;
    public static final int REQUEST_CODE_23 = 0x111133;
    public static final int REQUEST_CODE_24 = 0x111134;
    public static final int REQUEST_CODE_25 = 0x111135;
    public static final int REQUEST_CODE_26 = 0x111136;

}
