/*
 * Copies of int's largest and smallest values and zero.
 */
package app.http;

public class IntLimits {
    public static final int MAX_VALUE = 2147483647;
    /**
     * Written as -2147483647 - 1 because 2147483648 alone is not a valid int literal.
     */
    public static final int MIN_VALUE = -2147483647 - 1;
    public static final int ZERO = 0;
}
