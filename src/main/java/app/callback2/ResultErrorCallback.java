/*
 * Reports either a Serializable result on success or an error message.
 */
package app.callback2;

public interface ResultErrorCallback {
    void onSuccess(java.io.Serializable result);
    void onError(String message);
}
