/*
 * Shows a non-cancelable permission rationale dialog built from the fragment arguments, using the
 * AppCompat fragment and dialog classes. onAttach takes callbacks from the parent fragment and
 * then from the host context, and onDetach clears them. Button presses go to a
 * RationaleClickListener, which receives the callbacks held when the dialog is built.
 */
package permissions.support.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class AppCompatPermissionDialogFragment extends AppCompatDialogFragment {
    public PermissionCallback callback;
    public RationaleCallback rationaleCallback;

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

        // These checks run after the parent-fragment checks, so a context that implements an
        // interface replaces the parent fragment's callback.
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
        // Back presses and outside taps cannot dismiss the dialog, so only its two buttons close
        // it.
        this.setCancelable(false);
        PermissionRequest request = new PermissionRequest(this.getArguments());
        RationaleClickListener listener = new RationaleClickListener(this, request, this.callback, this.rationaleCallback);
        Context context = this.getContext();
        AlertDialog.Builder builder;
        // A theme id of 0 or below falls back to the builder's default theme.
        if (request.theme > 0) {
            builder = new AlertDialog.Builder(context, request.theme);
        } else {
            builder = new AlertDialog.Builder(context);
        }

        return builder.setCancelable(false).setPositiveButton(request.positiveButton, listener).setNegativeButton(request.negativeButton, listener).setMessage(request.message).create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.callback = null;
        this.rationaleCallback = null;
    }
}
