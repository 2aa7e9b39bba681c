/*
 * Tests the one-key clean on home. Files are written into Robolectric's external storage folder,
 * and the clean button starts a task off the main thread. The tests poll until that task is done
 * and the finish message shows. They then check which files were deleted, that the scanned paths
 * appeared in the progress text, and that leaving home mid-clean throws on no thread.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dralaria.greencleaner.activity.HomeActivity;
import com.dralaria.greencleaner.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class OneKeyCleanTest {

    @Test
    public void deletesJunkApksAndEmptyFoldersWhileShowingThePaths() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File tmp = write(new File(root, "a.tmp"));
        File log = write(new File(root, "logs/b.log"));
        // keep.txt is the control, a plain text file the clean must leave alone.
        File keep = write(new File(root, "keep.txt"));
        File apk = write(new File(root, "x.apk"));
        File empty = new File(root, "empty");
        // mkdirs returns false if the folder already exists or cannot be made, which fails the
        // test here.
        assertTrue(empty.mkdirs());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainFragment main = home.mainFragment;
        List<String> shown = new ArrayList<>();
        // The watcher records every text the progress view shows while it is visible. Text set
        // while the view is hidden is ignored.
        main.process_txt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                if (main.process_txt.getVisibility() == View.VISIBLE) {
                    shown.add(s.toString());
                }
            }
        });
        TestUtil.click(main.one_key_clean);
        // finishClean waits for the task, then for the finish message, then checks the screen is
        // back to idle.
        finishClean(home, main);

        assertFalse(tmp.exists());
        assertFalse(log.exists());
        assertFalse(apk.exists());
        assertFalse(empty.exists());
        assertTrue(keep.exists());
        // The empty folder's own path appears in the progress text, so folders are reported as
        // well as files.
        assertTrue(shown.contains(empty.getAbsolutePath()));
    }

    @Test
    public void nothingToCleanStillEndsWithTheSnackbar() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.click(home.mainFragment.one_key_clean);
        finishClean(home, home.mainFragment);
    }

    @Test
    public void leavingWhileTheCleanAndTheRamArcRunDoesNotCrash() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Crashes on other threads would otherwise only be printed. This handler collects them so
        // the test can fail on them, and the finally block puts the previous handler back.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            // the scan takes 5 ms a file, so it outlasts the screen
            for (int i = 0; i < 300; i++) {
                // The files are named 0.txt to 299.txt. At 5 ms each, scanning them takes about
                // 1.5 s.
                write(new File(Environment.getExternalStorageDirectory(), i + ".txt"));
            }
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            MainFragment main = controller.get().mainFragment;
            TestUtil.click(main.one_key_clean);
            // The activity is torn down right after the click, while the scan is still running.
            controller.pause().stop().destroy();
            // Waiting on the task itself makes its completion path run after the activity is gone.
            main.cleanTask.get();
            // the finish message comes with no view, and the RAM arc's timer ticks with no activity
            ShadowLooper.idleMainLooper();
            // Leaves 300 ms for the RAM arc's timer to fire after destroy.
            Thread.sleep(300);
            // Comparing with an empty list puts any caught throwables into the failure message.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    static void finishClean(HomeActivity home, MainFragment main) throws InterruptedException {
        // Both waits are needed, because the task being done does not yet mean the finish text is
        // on screen.
        TestUtil.waitUntil(() -> main.cleanTask.isDone());
        TestUtil.waitUntil(() -> TestUtil.shows(home.getWindow().getDecorView(), home.getString(R.string.clean_finish)));
        assertFalse(main.cleaning);
        assertEquals(View.VISIBLE, main.one_key_clean.getVisibility());
        assertEquals(View.GONE, main.process_txt.getVisibility());
    }

    static File write(File file) throws Exception {
        // Parent folders such as logs/ are made first. Each file holds its own name as bytes, so
        // no written file is empty.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(file.getName().getBytes());
        }
        return file;
    }
}
