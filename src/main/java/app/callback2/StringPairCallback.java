/*
 * Delivers a pair of strings to the receiver in one call.
 */
package app.callback2;

public interface StringPairCallback {
    void onStringPair(String s1, String s2);
}
