/*
 * Returns two strings and an integer together in one call.
 */
package app.callback2;

public interface TripleCallback {
    void onTripleResult(String s1, String s2, int i);
}
