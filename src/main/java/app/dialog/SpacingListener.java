/*
 * Callback for spacing values, in left, right, top, bottom order.
 */
package app.dialog;

public interface SpacingListener {
    public void onSpacingChanged(int left, int right, int top, int bottom);
}
