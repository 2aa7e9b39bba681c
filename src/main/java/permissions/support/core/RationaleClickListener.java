/*
 * Handles the two buttons of a permission rationale dialog. Positive notifies rationaleCallback
 * that the rationale was accepted, then requests the permissions again through a helper chosen by
 * the host type. Negative notifies rationaleCallback of the denial, then reports every requested
 * permission as denied to callback.
 */
package permissions.support.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import androidx.fragment.app.Fragment;

import permissions.support.core.helper.ActivityHelper;
import permissions.support.core.helper.FragmentHelper;
import permissions.support.core.helper.LegacyFragmentHelper;

import java.util.Arrays;

public class RationaleClickListener implements DialogInterface.OnClickListener {
    public Object host;
    public PermissionRequest request;
    public PermissionCallback callback;
    public RationaleCallback rationaleCallback;

    public RationaleClickListener(AppCompatPermissionDialogFragment dialog, PermissionRequest request, PermissionCallback callback, RationaleCallback rationaleCallback) {
        // A dialog nested in a fragment uses that fragment as host; otherwise it uses its
        // activity.
        this.host = dialog.getParentFragment() != null ? dialog.getParentFragment() : dialog.getActivity();
        this.request = request;
        this.callback = callback;
        this.rationaleCallback = rationaleCallback;
    }

    public RationaleClickListener(PermissionDialogFragment dialog, PermissionRequest request, PermissionCallback callback, RationaleCallback rationaleCallback) {
        // The framework dialog always uses its activity as host, so the Fragment branch in onClick
        // does not apply to it.
        this.host = dialog.getActivity();
        this.request = request;
        this.callback = callback;
        this.rationaleCallback = rationaleCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int requestCode = request.requestCode;

        if (which == DialogInterface.BUTTON_POSITIVE) {
            String[] perms = request.permissions;

            if (rationaleCallback != null) {
                rationaleCallback.onRationaleAccepted(requestCode);
            }

            // A null host fails both instanceof checks and reaches the exception below.
            if(host instanceof Activity) {
                ActivityHelper.get((Activity) host).requestPermissions(requestCode, perms);

            }else if(host instanceof Fragment){
                Fragment fragment = (Fragment) host;
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? new LegacyFragmentHelper<>(fragment) : new FragmentHelper(fragment)).requestPermissions(requestCode, perms);
            }else{
                throw new RuntimeException("Host must be an Activity or Fragment!");
            }

        } else {
            if (rationaleCallback != null) {
                rationaleCallback.onRationaleDenied(requestCode);
            }

            if (callback != null) {
                // The full permission list is reported as denied, not only some of it.
                callback.onPermissionsDenied(request.requestCode, Arrays.asList(request.permissions));
            }
        }
    }
}
