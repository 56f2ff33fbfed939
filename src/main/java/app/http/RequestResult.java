/*
 * Bundles one request's outcome (code, tag, state, response text, data and the Callback to notify)
 * into public fields with matching getters.
 */
package app.http;

public class RequestResult<T> {


    public String responseText;
    public Exception error;
    public int state;
    public T data;
    public Callback callback;
    public Object tag;
    public int code;


    public RequestResult(int code, Object tag, int state, Exception error, String responseText, T data, Callback<T> callback) {
        this.code = code;
        this.tag = tag;
        this.responseText = responseText;
        this.state = state;
        // A null error becomes an Exception with an empty message, so getError returns non-null
        // unless the public field is reassigned.
        this.error = error == null ? new Exception("") : error;
        this.data = data;
        this.callback = callback;

    }

    public String getResponseText() {
        return responseText;
    }

    public Exception getError() {
        return error;
    }

    public int getState() {
        return state;
    }

    public Callback getCallback() {
        return callback;
    }

    public Object getTag() {
        return tag;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }


}
