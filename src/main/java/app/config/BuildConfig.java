package app.config;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.renrevik.app.diary";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "xiaomi";
    public static final int VERSION_CODE = 32;
    public static final String VERSION_NAME = "1.7.7";

    public static final boolean DEBUG = false;
}
