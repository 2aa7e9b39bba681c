/*
 * Routes a permission request through a support Fragment, so the answer comes back to that
 * fragment's onRequestPermissionsResult with the given request code.
 */
package permissions.support.core.helper;

import androidx.fragment.app.Fragment;

public class FragmentHelper extends PermissionHelper<Fragment> {
    public FragmentHelper(Fragment host) {
        super(host);
    }

    @Override
    public void requestPermissions(int requestCode, String[] perms) {
        host.requestPermissions(perms, requestCode);
    }
}
