/*
 * Wraps runtime permission calls: below API 23 a request does nothing and the rationale check
 * returns false; otherwise both forward to PermissionDelegate.
 */
package permissions;

import android.app.Activity;
import android.os.Build;

import base.BaseHelper;

public abstract class PermissionHelper extends BaseHelper {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        PermissionDelegate.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                && PermissionDelegate.shouldShowRationale(activity, permission);
    }
}
