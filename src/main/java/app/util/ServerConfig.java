package app.util;

/**
 * Where the app's backend is. The address comes from a setting, the system property
 * {@code diary.server} (scheme, host and port, no trailing slash); without it, a server on this
 * machine's loopback port 8080.
 */
public final class ServerConfig {

    public static String WEATHER_URL = getRawHost() + "/weather/now";

    private ServerConfig() {
    }

    public static String getRawHost() {
        return System.getProperty("diary.server", "http://127.0.0.1:8080");
    }

    public static String getHost() {
        return getRawHost() + "/";
    }
}
