/*
 * Passes a single string of text to the receiver in one call.
 */
package app.callback2;

public interface TextCallback {
    void onText(String text);
}
