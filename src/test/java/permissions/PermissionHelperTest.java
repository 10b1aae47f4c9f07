/*
 * Checks that PermissionHelper passes requests and rationale queries to the activity only on API
 * 23 and later. The level is faked by writing Build.VERSION.SDK_INT through reflection. The camera
 * rationale flag is set true beforehand, so a true answer proves the activity was asked and a
 * false one proves the helper answered by itself.
 */
package permissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

    private static final String CAMERA = "android.permission.CAMERA";

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
    }

    // Runs the check as on a device of that API level.
    private static void onApi(int sdk, Runnable check) {
        int real = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        try {
            check.run();
        } finally {
            // Restored in finally, so a failing check cannot leave later tests on the faked level.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", real);
        }
    }

    @Test
    public void asksActivityFromApi23() {
        // Runs at the runner's own level, which this test needs to be 23 or above.
        PermissionHelper.requestPermissions(activity, new String[] {CAMERA}, 7);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[] {CAMERA}, request.requestedPermissions);
        assertEquals(7, request.requestCode);
        assertTrue(PermissionHelper.shouldShowRationale(activity, CAMERA));
    }

    @Test
    public void asksNothingBelowApi23() {
        // LOLLIPOP_MR1 is API 22, the last level before runtime permissions.
        onApi(Build.VERSION_CODES.LOLLIPOP_MR1, () -> {
            PermissionHelper.requestPermissions(activity, new String[] {CAMERA}, 7);
            assertFalse(PermissionHelper.shouldShowRationale(activity, CAMERA));
        });
        // Checked after the real level is back: no request was recorded.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }
}
