/*
 * Delivers a position together with a Serializable item in one call.
 */
package app.callback2;

public interface IndexedCallback {
    void onIndexed(int position, java.io.Serializable item);
}
