/*
 * Carries the texts, theme, request code and permission list of a rationale dialog. It converts
 * them to and from a Bundle under six fixed keys, so the values can travel as a dialog fragment's
 * arguments. The Bundle constructor reads exactly what toBundle writes.
 */
package permissions.support.core;

import android.os.Bundle;

/**
 * What a rationale dialog shows and asks for, kept in the dialog's arguments Bundle.
 */
public class PermissionRequest {
    /**
     * These keys are shared by toBundle and the Bundle constructor, so both sides must keep using
     * the same strings.
     */
    public static final String KEY_POSITIVE_BUTTON = "positiveButton";
    public static final String KEY_NEGATIVE_BUTTON = "negativeButton";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_THEME = "theme";
    public static final String KEY_REQUEST_CODE = "requestCode";
    public static final String KEY_PERMISSIONS = "permissions";

    public String positiveButton;
    public String negativeButton;
    public String message;
    public int theme;
    public int requestCode;
    public String[] permissions;

    public PermissionRequest(String positiveButton, String negativeButton, String message, int theme,
                             int requestCode, String[] permissions) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.message = message;
        this.theme = theme;
        this.requestCode = requestCode;
        this.permissions = permissions;
    }

    public PermissionRequest(Bundle bundle) {
        // A key missing from the Bundle reads as null for the strings and the array, and as 0 for
        // the ints. A foreign Bundle therefore yields a request with requestCode 0 instead of an
        // error.
        this(bundle.getString(KEY_POSITIVE_BUTTON), bundle.getString(KEY_NEGATIVE_BUTTON),
                bundle.getString(KEY_MESSAGE), bundle.getInt(KEY_THEME), bundle.getInt(KEY_REQUEST_CODE),
                bundle.getStringArray(KEY_PERMISSIONS));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_POSITIVE_BUTTON, positiveButton);
        bundle.putString(KEY_NEGATIVE_BUTTON, negativeButton);
        bundle.putString(KEY_MESSAGE, message);
        bundle.putInt(KEY_THEME, theme);
        bundle.putInt(KEY_REQUEST_CODE, requestCode);
        bundle.putStringArray(KEY_PERMISSIONS, permissions);
        return bundle;
    }
}
