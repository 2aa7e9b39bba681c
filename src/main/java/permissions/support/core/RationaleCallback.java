/*
 * A callback the host implements to learn which rationale button was pressed, keyed by request
 * code.
 */
package permissions.support.core;

/**
 * Told which button of a rationale dialog was pressed, by requestCode.
 */
public interface RationaleCallback {
    void onRationaleAccepted(int requestCode);

    void onRationaleDenied(int requestCode);
}
