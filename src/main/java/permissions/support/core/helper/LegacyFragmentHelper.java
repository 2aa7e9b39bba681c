/*
 * Answers a permission request at once without asking the system. The fragment gets an all-granted
 * result array, one entry per permission.
 */
package permissions.support.core.helper;

import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;

import java.util.Arrays;

/**
 * Below Android M permissions are granted at install, so every one is reported granted to the
 * fragment.
 */
public class LegacyFragmentHelper<T extends Fragment> extends PermissionHelper<T> {
    public LegacyFragmentHelper(T host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String[] perms) {
        // There is one result per permission, in the same order, so an empty permission list gives
        // an empty array.
        int[] results = new int[perms.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The result is delivered synchronously, before requestPermissions returns.
        host.onRequestPermissionsResult(requestCode, perms, results);
    }
}
