/*
 * Four result codes from 0x101 to 0x104, that is 257 to 260 in decimal, each distinct.
 */
package app.constants;

/**
 * 项目名称: diary
 * 类描述:   返回参数
 */
public class ResultCodes {
    public static final int RESULT_CODE_1 = 0x101;
    public static final int RESULT_CODE_2 = 0x102;
    public static final int RESULT_CODE_3 = 0x103;
    public static final int RESULT_CODE_4 = 0x104;
}
