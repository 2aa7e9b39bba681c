/*
 * Reports the permissions granted or denied for a request code, on top of the platform's raw
 * permission-result callback.
 */
package permissions.support.core;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {
    void onPermissionsGranted(int requestCode, @NonNull List<String> perms);

    void onPermissionsDenied(int requestCode, @NonNull List<String> perms);
}
