/*
 * Tests the size formatters and the AppUtil junk and residual scans, using files written under
 * external storage and in the app cache.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import lib.app.common.support.util.AppUtil;
import lib.common.shared.util.format.FormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScanAndFormatTest {

    @Test
    public void sizesAreMadeReadable() {
        assertEquals("512 B", AppUtil.formatSize(512));
        // 1536 / 1024 = 1.5, shown with one decimal.
        assertEquals("1.5 KB", AppUtil.formatSize(1536));
        // 3L << 30 is 3 × 1024³ bytes.
        assertEquals("3.0 GB", AppUtil.formatSize(3L << 30));
        // A negative size keeps its sign: -(2 << 20) bytes gives -2.0 MB.
        assertEquals("-2.0 MB", FormatUtils.formatSize(-(2L << 20)));
    }

    @Test
    public void junkScanKeepsTemporaryFilesApartFromTheAppCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = Environment.getExternalStorageDirectory();
        File upper = OneKeyCleanTest.write(new File(root, "A.TMP"));
        File temp = OneKeyCleanTest.write(new File(root, "deep/er/b.temp"));
        OneKeyCleanTest.write(new File(root, "c.txt"));
        // A directory with a .log name; it is not caught as junk but is later found as a residual.
        new File(root, "folder.log").mkdirs();
        File cached = OneKeyCleanTest.write(new File(context.getCacheDir(), "d.log"));

        List<File> onSdcard = new ArrayList<>();
        ArrayList<File> onSystemDisk = new ArrayList<>();
        List<File> visited = new ArrayList<>();
        AppUtil.scanJunk(context, root, onSdcard, onSystemDisk, visited::add);
        // Upper-case and nested temp extensions both count as junk, while c.txt does not.
        assertEquals(List.of(upper, temp), onSdcard);
        assertEquals(List.of(cached), onSystemDisk);
        assertEquals(6, visited.size());

        List<File> empty = new ArrayList<>();
        AppUtil.scanResidualFiles(empty);
        assertEquals(List.of(new File(root, "folder.log")), empty);
        // A folder's size is the sum of the files within it, and deep holds only b.temp.
        assertEquals(temp.length(), FormatUtils.getFileSize(new File(root, "deep")));
        assertTrue(FormatUtils.getFileSize(root) > temp.length());
    }
}
