/*
 * Returns a Serializable result, with a variant that also carries a boolean flag.
 */
package app.callback2;

public interface SerializableCallback {
    void onResult(java.io.Serializable result);
    void onResultWithFlag(java.io.Serializable result, boolean flag);
}
