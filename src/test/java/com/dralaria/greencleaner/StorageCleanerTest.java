/*
 * Checks that ClearStorageActivity lists junk files, groups identical images and lists big files
 * from external storage, then walks through the delete confirmation of a big-file row. Cancelling
 * keeps the file. Confirming removes the row only when the path really gets deleted, and the test
 * forces that to fail once by putting a non-empty folder at the path.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.dralaria.greencleaner.activity.ClearStorageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageCleanerTest {
    /** 1x1 PNGs of the same size, one green and one red. */
    static final String GREEN = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mNgOMEAAAGUAMl/5U5HAAAAAElFTkSuQmCC";
    static final String RED = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR42mM4wcAAAAJcAMl9NcHqAAAAAElFTkSuQmCC";

    @Test
    public void listsJunkBigFilesAndIdenticalImagesAndDeletesABigFileOnConfirm() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // a.png and pictures/b.png hold the same bytes, so they form one group of two; c.png
        // differs and is not listed.
        write(new File(root, "a.png"), GREEN);
        write(new File(root, "pictures/b.png"), GREEN);
        write(new File(root, "c.png"), RED);
        File big = new File(root, "big.bin");
        // setLength gives a 12 MB file without writing its contents, large enough to be listed,
        // while small.bin is not.
        try (RandomAccessFile file = new RandomAccessFile(big, "rw")) {
            file.setLength(12 * 1024 * 1024);
        }
        write(new File(root, "small.bin"), "AAAA");
        // Only this .tmp file is expected in the junk list.
        write(new File(root, "junk.tmp"), "AAAA");

        ClearStorageActivity screen = Robolectric.buildActivity(ClearStorageActivity.class).setup().get();
        // The big-file list is the one awaited before all three lists are read.
        TestUtil.waitUntil(() -> screen.bigFileAdapter.getItemCount() > 0);
        List<View> junk = TestUtil.rows(screen.junk_list);
        assertEquals(1, junk.size());
        assertEquals("junk.tmp", TestUtil.text(junk.get(0), R.id.item_name));
        List<View> images = TestUtil.rows(screen.image_list);
        assertEquals(1, images.size());
        // A repeat count of 2 for the green pair.
        assertEquals(screen.getString(R.string.repeat_count, 2), TestUtil.text(images.get(0), R.id.item_count));
        ImageView image = images.get(0).findViewById(R.id.item_image);
        // The thumbnail is set later than the row, so it is awaited.
        TestUtil.waitUntil(() -> image.getDrawable() != null);
        List<View> bigFiles = TestUtil.rows(screen.big_list);
        assertEquals(1, bigFiles.size());
        assertEquals("big.bin", TestUtil.text(bigFiles.get(0), R.id.item_name));

        View delete = bigFiles.get(0).findViewById(R.id.item_del);
        TestUtil.click(delete);
        // The negative button cancels, so the file and its row stay.
        TestUtil.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertTrue(big.exists());
        assertEquals(1, TestUtil.rows(screen.big_list).size());
        // a path that can't be deleted (a folder with a file in it) keeps its row
        File inner = new File(big, "inner");
        assertTrue(big.delete() && inner.mkdirs());
        TestUtil.click(delete);
        TestUtil.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(big.exists());
        assertEquals(1, TestUtil.rows(screen.big_list).size());
        // With inner gone the folder is empty, so the next confirm deletes it and its row goes.
        assertTrue(inner.delete());
        TestUtil.click(delete);
        TestUtil.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(big.exists());
        assertEquals(0, TestUtil.rows(screen.big_list).size());
    }

    /**
     * Writes the decoded Base64 bytes, first making any missing parent folders.
     */
    static void write(File file, String base64) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
    }
}
