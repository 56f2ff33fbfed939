/*
 * Returns two strings together in a single callback invocation.
 */
package app.callback2;

public interface PairCallback {
    void onPairResult(String s1, String s2);
}
