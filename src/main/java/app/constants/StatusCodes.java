/*
 * Three of these names equal 400, so a comparison cannot tell them apart; only 532 differs.
 */
package app.constants;

/**
 * 项目名称: diary
 * 类描述:   状态码
 */
public class StatusCodes {
    public static final int CODE_BAD_REQUEST = 400;

    public static final int CODE_SPECIAL_ERROR = 532;

    public static final int CODE_PARAM_ERROR = 400;

    public static final int CODE_INVALID_TOKEN = 400;

}
