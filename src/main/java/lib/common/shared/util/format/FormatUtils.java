/*
 * Small static helpers that format a date or a size, add up the bytes under a file or folder, and
 * keep a set of package names in private preferences. getFileSize walks folders depth first.
 * recordPackage reads the stored set, adds one name and writes the set back.
 */
package lib.common.shared.util.format;

import android.content.Context;
import android.content.SharedPreferences;

import lib.app.common.support.util.AppUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class FormatUtils {
    public static final String PREFS = "packages";
    public static final String KEY_RECORDED = "recorded";

    public static String formatDate(long time, String pattern) {
        // A new SimpleDateFormat is made on every call, so no formatter instance is ever shared
        // between callers. The pattern is read in the default locale, and a malformed pattern
        // throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static String formatSize(long size) {
        return AppUtil.formatSize(size);
    }

    /** A file's length; a folder's is the sum of all it holds. */
    public static long getFileSize(File file) {
        // listFiles returns null for a plain file, and also for a path it cannot list, which ends
        // the recursion with that entry's own length. An empty folder gives 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /** Adds the package to the set of recorded packages in the app's preferences. */
    public static void recordPackage(Context context, String packageName) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The stored set is copied before the add, since the set getStringSet hands back must not
        // be changed in place. Adding a name that is already present leaves the set as it was.
        Set<String> packages = new HashSet<>(prefs.getStringSet(KEY_RECORDED, new HashSet<String>()));
        packages.add(packageName);
        // apply writes to disk in the background, but later reads from these preferences see the
        // new set at once.
        prefs.edit().putStringSet(KEY_RECORDED, packages).apply();
    }
}
