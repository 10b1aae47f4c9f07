/*
 * Passes straight through to the Activity's runtime permission methods with no version check of
 * its own, so a caller must first make sure the device runs API 23 or later.
 */
package permissions;

import android.app.Activity;

/**
 * The runtime permission calls of API 23 and later, reached only through PermissionHelper's checks.
 */
final class PermissionDelegate {

    private PermissionDelegate() {
    }

    static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
