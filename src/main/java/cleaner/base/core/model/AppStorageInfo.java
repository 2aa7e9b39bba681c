/*
 * Mutable record for one process. The constructor sets name, pid and uid; the other fields keep
 * Java defaults (false, null, zero) until something assigns them.
 */
package cleaner.base.core.model;

import android.graphics.drawable.Drawable;

/** A running process as FastService loads it; memory is in bytes. */
public class AppStorageInfo {
    public String processName;
    public int pid;
    public int uid;
    public boolean system;
    public Drawable icon;
    public String label;
    public String packageName;
    public long memory;

    public AppStorageInfo(String processName, int pid, int uid) {
        this.processName = processName;
        this.pid = pid;
        this.uid = uid;
    }
}
