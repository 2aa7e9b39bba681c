/*
 * Static helpers: a byte-size formatter, a date formatter that delegates to FormatUtils, and
 * storage scans. Every scan goes through walk, a recursive, depth-first visit in sorted path order
 * that passes each file and folder to a ScanListener. Each scan filters that walk and appends
 * matches to a list the caller supplies. scanRepeatImages instead groups images by size, hashes
 * only sizes shared by two or more files, and returns groups of identical content. Scans run on
 * the calling thread.
 */
package lib.app.common.support.util;

import android.content.Context;
import android.os.Environment;

import lib.common.shared.util.format.FormatUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Size and time formatting, and the storage scans behind the one-key clean and the storage
 * cleaner. The scans walk folders in path order.
 */
public class AppUtil {
    public static final String[] SIZE_UNITS = {"KB", "MB", "GB", "TB"};
    public static final String[] TEMP_SUFFIXES = {".tmp", ".temp", ".log"};
    public static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".webp"};

    /** Called with each file or folder a scan visits. */
    public interface ScanListener {
        void onScan(File file);
    }

    /** Bytes made readable: 512 B, 1.5 KB, 3.0 GB. */
    public static String formatSize(long size) {
        // Below 1024 in magnitude the raw count is returned, such as 512 B; negative sizes keep
        // their sign.
        if (Math.abs(size) < 1024) {
            return size + " B";
        }
        double value = size;
        // Starts at -1 because the first division by 1024 brings it to index 0, KB; 1536 gives 1.5
        // KB.
        int unit = -1;
        // Stops at TB, so 2048 TB prints as 2048.0 TB instead of running past the array.
        while (Math.abs(value) >= 1024 && unit < SIZE_UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // Uses the default locale, so the decimal separator follows the device, for example 1,5
        // KB.
        return String.format(Locale.getDefault(), "%.1f %s", value, SIZE_UNITS[unit]);
    }

    public static String formatTime(long time, String pattern) {
        return FormatUtils.formatDate(time, pattern);
    }

    /**
     * Hands every file below root to the listener and collects the temporary ones; those in the
     * app's own cache folder go into tempFilesOnSystemDisk.
     */
    public static void scanJunk(Context context, File root, List<File> tempFilesOnSdcard,
                                ArrayList<File> tempFilesOnSystemDisk, ScanListener listener) {
        // Every visited entry, folders included, goes to listener before filtering; a null
        // listener throws at the first entry.
        walk(root, file -> {
            listener.onScan(file);
            // The suffix match ignores case: debug.LOG matches, log.txt does not.
            if (file.isFile() && hasSuffix(file, TEMP_SUFFIXES)) {
                tempFilesOnSdcard.add(file);
            }
        });
        // The cache walk does not report to listener.
        walk(context.getCacheDir(), file -> {
            if (file.isFile() && hasSuffix(file, TEMP_SUFFIXES)) {
                tempFilesOnSystemDisk.add(file);
            }
        });
    }

    public static void scanApkFiles(Context context, List<File> apkFiles) {
        walk(Environment.getExternalStorageDirectory(), file -> {
            // Appends to the list as given, so matches join whatever the caller already put there.
            if (file.isFile() && hasSuffix(file, ".apk")) {
                apkFiles.add(file);
            }
        });
    }

    /** The empty folders below external storage, the root itself not. */
    public static void scanResidualFiles(List<File> emptyFolders) {
        walk(Environment.getExternalStorageDirectory(), file -> {
            String[] children = file.list();
            // list returns null for a plain file or an unreadable folder, so only readable folders
            // with no entries are added.
            if (children != null && children.length == 0) {
                emptyFolders.add(file);
            }
        });
    }

    public static void scanBigFiles(File root, long minSize, List<File> bigFiles) {
        walk(root, file -> {
            // The threshold is inclusive: a file of exactly minSize is added.
            if (file.isFile() && file.length() >= minSize) {
                bigFiles.add(file);
            }
        });
    }

    /** Groups of two or more images below root with the same size and the same content. */
    public static List<List<File>> scanRepeatImages(File root) {
        // LinkedHashMap keeps groups in first-seen order, which follows the sorted walk, so the
        // output order is the same between runs over an unchanged tree.
        Map<Long, List<File>> bySize = new LinkedHashMap<>();
        walk(root, file -> {
            if (file.isFile() && hasSuffix(file, IMAGE_SUFFIXES)) {
                addTo(bySize, file.length(), file);
            }
        });
        Map<String, List<File>> byContent = new LinkedHashMap<>();
        for (List<File> sameSize : bySize.values()) {
            // A file with a unique size cannot have a duplicate, so it is never read or hashed.
            if (sameSize.size() < 2) {
                continue;
            }
            for (File file : sameSize) {
                // The key is the size, a colon, then the hex digest, so only files with equal
                // length and equal SHA-256 share a group.
                addTo(byContent, file.length() + ":" + digest(file), file);
            }
        }
        List<List<File>> groups = new ArrayList<>();
        for (List<File> same : byContent.values()) {
            // Groups of one are dropped: two same-sized but different images end up in two single
            // groups and neither is returned.
            if (same.size() >= 2) {
                groups.add(same);
            }
        }
        return groups;
    }

    /**
     * Creates the list the first time a key appears, then appends the file.
     */
    static <K> void addTo(Map<K, List<File>> groups, K key, File file) {
        List<File> group = groups.get(key);
        if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
        }
        group.add(file);
    }

    static String digest(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                md.update(buffer, 0, read);
            }
            // Signum 1 makes the number non-negative; toString(16) drops leading zeros, and equal
            // content still gives equal text.
            return new BigInteger(1, md.digest()).toString(16);
        } catch (IOException | NoSuchAlgorithmException e) {
            // An unreadable file matches no other.
            return file.getAbsolutePath();
        }
    }

    static boolean hasSuffix(File file, String... suffixes) {
        // Locale.ROOT keeps the lower-casing independent of the device language.
        String name = file.getName().toLowerCase(Locale.ROOT);
        for (String suffix : suffixes) {
            if (name.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    /** Visits every file and folder below dir, depth first, in path order. */
    static void walk(File dir, ScanListener visitor) {
        // A null dir, a plain file or an unreadable folder gives no list and ends that branch
        // without error.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // File compares by path, so siblings are visited in path order.
        Arrays.sort(files);
        for (File file : files) {
            // Each folder is reported before its contents.
            visitor.onScan(file);
            if (file.isDirectory()) {
                walk(file, visitor);
            }
        }
    }
}
