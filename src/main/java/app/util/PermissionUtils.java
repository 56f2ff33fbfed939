package app.util;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils.SimpleCallback;

/**
 * Runtime permission gate of the screens. A permission that is already held answers at once
 * through onGranted; otherwise the system asks the user. Every requested permission must also be
 * declared in the manifest, or the request answers onDenied.
 */
public class PermissionUtils {

    public interface GrantedCallback {
        void onGranted();
    }

    public interface DeniedCallback {
        void onDenied();
    }

    /**
     * Asks for access to the device's pictures (reading them, and on Android 9 and below also
     * writing them).
     */
    public static void requestPermission(GrantedCallback granted, DeniedCallback denied) {
        if (Build.VERSION.SDK_INT >= 33) {
            request(granted, denied, Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            request(granted, denied, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            request(granted, denied, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public static void requestStoragePermission(GrantedCallback granted, DeniedCallback denied) {
        requestPermission(granted, denied);
    }

    public static void requestLocation(GrantedCallback granted, DeniedCallback denied) {
        request(granted, denied, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static void request(final GrantedCallback granted, final DeniedCallback denied,
            String... permissions) {
        com.blankj.utilcode.util.PermissionUtils.permission(permissions).callback(new SimpleCallback() {
            @Override
            public void onGranted() {
                if (granted != null) {
                    granted.onGranted();
                }
            }

            @Override
            public void onDenied() {
                if (denied != null) {
                    denied.onDenied();
                }
            }
        }).request();
    }
}
