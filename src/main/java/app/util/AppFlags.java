/*
 * Holds app-wide boolean switches: three compile-time constants and three mutable static flags any
 * class may set.
 */
package app.util;

public class AppFlags {

    public static final boolean DEBUG_MODE = true;

    public static final boolean RELEASE_MODE = false;

    public static final boolean EXTRA_FEATURE_ENABLED = true;

    public static boolean isDebug;

    public static boolean primaryFlag;

    public static boolean secondaryFlag;

}
