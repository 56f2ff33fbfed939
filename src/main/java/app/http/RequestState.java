/*
 * Integer codes for a request's state: cached 0, network 1, unknown -1.
 */
package app.http;

public class RequestState {
    public static final int STATE_CACHED = 0;
    public static final int STATE_NETWORK = 1;
    public static final int STATE_UNKNOWN = -1;
}
