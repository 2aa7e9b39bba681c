/*
 * Plain row holder that ClearRuningActivity fills from each loaded process.
 */
package app.core.common.model;

import android.graphics.drawable.Drawable;

/** A row of the running-process list: icon, name and memory in bytes. */
public class AppStorageInfo {
    public Drawable icon;
    public CharSequence name;
    public long size;
}
