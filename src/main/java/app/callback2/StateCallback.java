/*
 * Reports a state change as two boolean flags and one integer value.
 */
package app.callback2;

public interface StateCallback {
    void onStateChanged(boolean flag1, boolean flag2, int value);
}
