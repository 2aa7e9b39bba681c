/*
 * The base of the helpers. It holds the Activity or Fragment fixed at construction, and each
 * subclass decides how requestPermissions reaches that host.
 */
package permissions.support.core.helper;

/**
 * Asks for permissions through its host, an Activity or a Fragment.
 */
public abstract class PermissionHelper<T> {
    public final T host;

    public PermissionHelper(T host) {
        this.host = host;
    }

    public abstract void requestPermissions(int requestCode, String[] perms);
}
