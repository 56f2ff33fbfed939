package app.util;

import java.math.BigDecimal;

/**
 * Inputs are parsed into exact decimals. Methods returning double convert the exact result back,
 * so only that final conversion rounds.
 */
public class DecimalCalc {
    /**
     * 精确计算：加法运算
     *
     * @return 两数之和
     */
    public static double add(double v1, double v2) {
        // Double.toString gives the shortest decimal text, so add(0.1, 0.2) returns 0.3, whereas
        // 0.1 + 0.2 gives 0.30000000000000004. NaN or infinite arguments make the constructor
        // throw NumberFormatException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 精确计算：乘法运算
     *
     * @return 两数之积
     */
    public static double multiply(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 精确计算：减法运算
     *
     * @return 两数之差
     */
    public static double subtract(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确计算减法（使用的是BigDecimal采用双字符串构造实例的方法）
     *
     * @param below_decimalString 以字符串形式的被减数
     * @param subtractor          以字符串形式的减数
     * @return 两数之差
     */
    public static double subtractStrings(String below_decimalString, String subtractor) {
        // Strings must be valid decimal text. Malformed input throws NumberFormatException, null
        // throws NullPointerException, and results beyond double range become Infinity.
        BigDecimal b1 = new BigDecimal(below_decimalString);
        BigDecimal b2 = new BigDecimal(subtractor);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确计算加法（使用的是BigDecimal采用双字符串构造实例的方法）
     *
     * @param augend_String 以字符串形式的被加数
     * @param addend_String 以字符串形式的加数
     * @return 两数之和
     */
    public static double addStrings(String augend_String, String addend_String) {
        BigDecimal b1 = new BigDecimal(augend_String);
        BigDecimal b2 = new BigDecimal(addend_String);
        return b1.add(b2).doubleValue();
    }

    /**
     * 精确计算大小比较（使用的是BigDecimal采用双字符串构造实例的方法）
     *
     * @param augend_String 以字符串形式参与比较的对象
     * @param addend_String 以字符串形式参与比较的对象
     * @return -1代表前者比较小，0代表两者相等，1代表前者比后者大
     */
    public static int compareStrings(String augend_String, String addend_String) {
        // compareTo ignores scale, so "2.0" and "2.00" compare as 0.
        BigDecimal b1 = new BigDecimal(augend_String);
        BigDecimal b2 = new BigDecimal(addend_String);
        return b1.compareTo(b2);
    }

    /**
     * 精确计算乘法（使用的是BigDecimal采用双字符串构造实例的方法）
     *
     * @param multiplicand_String 以字符串形式的被乘数
     * @param multiplier_String   以字符串形式的乘数
     * @return 两数之积
     */
    public static double multiplyStrings(String multiplicand_String, String multiplier_String) {
        BigDecimal b1 = new BigDecimal(multiplicand_String);
        BigDecimal b2 = new BigDecimal(multiplier_String);
        return b1.multiply(b2).doubleValue();
    }
    /**
     * 连续精确计算加法（使用的是BigDecimal采用双字符串构造实例的方法）
     *
     * @param v1_String 以字符串形式的加数
     * @param v2_String 以字符串形式的加数
     * @param v3_String 以字符串形式的加数
     * @return sum double型和
     */
    public static double addThree(String v1_String, String v2_String, String v3_String) {
        BigDecimal b1 = new BigDecimal(v1_String);
        BigDecimal b2 = new BigDecimal(v2_String);
        BigDecimal b3 = new BigDecimal(v3_String);

        BigDecimal b4 = b1.add(b2);
        BigDecimal b5 = b4.add(b3);
        return b5.doubleValue();
    }
    /**
     * 精确计算：减法运算，结果保留指定位数小数
     *
     * @param scale 指定精确到小数点后几位
     * @return 返回一个四舍五入了的结果
     */
    public static double subtractScaled(double v1, double v2, int scale) {
        // Going through the string keeps 1.005 as 1.005, so subtractScaled(1.005, 0, 2) rounds
        // half up to 1.01.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));// 调用一个将double转成字符串的方法
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 精确计算：乘法运算，结果保留指定位数小数
     *
     * @param scale 指定精确到小数点后几位
     * @return 返回一个四舍五入了的结果
     */
    public static String multiplyScaled(String v1, String v2, int scale) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // toString keeps the scale: multiplyScaled("2", "1.5", 2) gives "3.00". A negative scale
        // yields exponent form, e.g. ("123", "1", -2) gives "1E+2".
        return b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 精确计算：乘法运算，结果按指定模式保留指定位数小数
     *
     * @param scale      指定精确到小数点后几位
     * @param roundindex 指定小数的取舍模式
     * @return 按指定取舍模式处理后的结果
     */
    public static String multiplyScaledWithMode(String v1, String v2, int scale, int roundindex) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // roundindex must be one of the BigDecimal.ROUND_ constants, or IllegalArgumentException
        // is thrown. ROUND_UNNECESSARY throws ArithmeticException when digits would be dropped.
        return b1.multiply(b2).setScale(scale, roundindex).toString();
    }
}
