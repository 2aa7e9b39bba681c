/*
 * Row holder for one installed app; installTime is epoch milliseconds.
 */
package app.core.common.model;

import android.graphics.drawable.Drawable;

public class StartAppInfo {
    public Drawable icon;
    public CharSequence name;
    public long installTime;
}
