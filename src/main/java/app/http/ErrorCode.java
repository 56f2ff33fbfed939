/*
 * Named constants for HTTP status codes 401 (unauthorized) and 402 (payment required).
 */
package app.http;

public class ErrorCode {
    public static final int ERROR_PAYMENT_REQUIRED = 402;//支付之后才允许访问

    public static final int ERROR_UNAUTHORIZED = 401;//访问被拒绝

}
