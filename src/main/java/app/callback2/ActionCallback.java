/*
 * Signals that an action has ended; ShareHelper fires it after any share outcome.
 */
package app.callback2;

public interface ActionCallback {
    void onAction();
}
