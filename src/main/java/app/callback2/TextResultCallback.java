/*
 * Passes one text result string back to the caller in one call.
 */
package app.callback2;

public interface TextResultCallback {
    void onTextResult(String text);
}
