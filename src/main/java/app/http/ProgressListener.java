/*
 * Reports progress as a value, a maximum and an index, then a success flag.
 */
package app.http;

public interface ProgressListener {

    void onProgress(long progress, long max, long index);

    void onFinished(boolean success);
}
