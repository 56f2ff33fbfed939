/*
 * Passes one path string back to the caller through a single method.
 */
package app.callback2;

public interface PathCallback {
    void onPath(String path);
}
