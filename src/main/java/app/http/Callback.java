/*
 * Receives a request's data or error, each with its code, tag and state.
 */
package app.http;

import androidx.annotation.Nullable;

public interface Callback<T> {
    void onSuccess(int code, @Nullable Object tag, int state, T data);

    void onFailure(int code, @Nullable Object tag, int state, @Nullable Exception error);
}
