/*
 * Sends a permission request straight to an Activity through ActivityCompat. The system later
 * reports the answer to that Activity's onRequestPermissionsResult with the same request code.
 */
package permissions.support.core.helper;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class ActivityHelper extends PermissionHelper<Activity> {
    public ActivityHelper(Activity host) {
        super(host);
    }

    public static ActivityHelper get(Activity activity) {
        // Each call makes a new helper; nothing is cached.
        return new ActivityHelper(activity);
    }

    @Override
    public void requestPermissions(int requestCode, String[] perms) {
        ActivityCompat.requestPermissions(host, perms, requestCode);
    }
}
