/*
 * The framework (android.app) version of the AppCompat rationale dialog, with the same callback
 * lookup and the same button wiring. It also records in stateSaved whether onSaveInstanceState has
 * run.
 */
package permissions.support.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class PermissionDialogFragment extends DialogFragment {
    public PermissionCallback callback;
    public RationaleCallback rationaleCallback;
    // Set to true in onSaveInstanceState and never reset in this class.
    public boolean stateSaved = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.getParentFragment() != null) {
            if (this.getParentFragment() instanceof PermissionCallback) {
                this.callback = (PermissionCallback) this.getParentFragment();
            }

            if (this.getParentFragment() instanceof RationaleCallback) {
                this.rationaleCallback = (RationaleCallback) this.getParentFragment();
            }
        }

        // Checked after the parent fragment, so a context implementing the interface takes
        // precedence.
        if (context instanceof PermissionCallback) {
            this.callback = (PermissionCallback) context;
        }

        if (context instanceof RationaleCallback) {
            this.rationaleCallback = (RationaleCallback) context;
        }

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        this.setCancelable(false);
        PermissionRequest request = new PermissionRequest(this.getArguments());
        RationaleClickListener listener = new RationaleClickListener(this, request, this.callback, this.rationaleCallback);
        // The activity supplies the dialog context, and this class's listener constructor also
        // uses it as the permission host.
        Activity activity = this.getActivity();
        AlertDialog.Builder builder;
        // A theme id of 0 or below uses the default dialog theme.
        if (request.theme > 0) {
            builder = new AlertDialog.Builder(activity, request.theme);
        } else {
            builder = new AlertDialog.Builder(activity);
        }

        return builder.setCancelable(false).setPositiveButton(request.positiveButton, listener).setNegativeButton(request.negativeButton, listener).setMessage(request.message).create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener built in onCreateDialog keeps its own copies of the callbacks.
        this.callback = null;
        this.rationaleCallback = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Set before super so the flag is already true during the rest of the save.
        this.stateSaved = true;
        super.onSaveInstanceState(outState);
    }
}
