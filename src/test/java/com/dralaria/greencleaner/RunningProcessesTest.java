/*
 * Robolectric tests for the running-process screen and FastService, driven by a shadowed
 * ActivityManager that reports four fixed processes, gives each pid a memory size and records
 * every kill. setUp installs two labelled packages and sets the process list, which includes one
 * process for the app itself; both tests then wait on background work through TestUtil.waitUntil.
 * The first test binds ClearRuningActivity to a real FastService instance, checks the listed rows
 * and totals, cleans, and expects a toast and a reload. The second starts the service by its
 * action and checks that it stops itself five seconds after cleanMemory.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.view.View;

import com.dralaria.greencleaner.activity.ClearRuningActivity;
import com.dralaria.greencleaner.service.FastService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunningProcessesTest.KillingActivityManager.class)
public class RunningProcessesTest {
    /**
     * One mebibyte in bytes, the step by which each kill raises the reported available memory.
     */
    static final long MB = 1024 * 1024;

    /** Stands in for the system: it reports each process's memory and frees 1 MB per kill. */
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        /**
         * Static so the tests can read it without reaching the shadow instance; it outlives a
         * single test, so setUp clears it.
         */
        static final List<String> killed = new ArrayList<>();
        final ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            // Three kills raise availMem by 3 MB, which is the "3.0 MB" the first test expects in
            // the freed-memory toast.
            memory.availMem += MB;
            setMemoryInfo(memory);
        }

        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // The value counts KB, so pid n reports n MB: pids 1, 2 and 3 give 1.0, 2.0 and
                // 3.0 MB, 6.0 MB in all.
                infos[i].dalvikPrivateDirty = pids[i] * 1024;
            }
            return infos;
        }
    }

    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KillingActivityManager.killed.clear();
        install("com.example.one", "One");
        install("com.example.two", "Two");
        List<RunningAppProcessInfo> running = new ArrayList<>();
        running.add(new RunningAppProcessInfo("com.example.one", 1, null));
        running.add(new RunningAppProcessInfo("com.example.two", 2, null));
        // A second process of package two under its own process name; the list shows it by this
        // name rather than a label, and killing it kills "com.example.two" again.
        running.add(new RunningAppProcessInfo("com.example.two:remote", 3, null));
        // The app's own process, pid 4; the tests expect only three entries, so it is left out of
        // the list.
        running.add(new RunningAppProcessInfo(app.getPackageName(), 4, null));
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
    }

    void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The rows of processes 1 and 2 are expected to show these labels, which are set as
        // nonLocalizedLabel so no string resource is needed.
        info.applicationInfo.processName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsTheProcessesAndCleanShowsTheMemoryFreed() throws Exception {
        FastService service = Robolectric.buildService(FastService.class).create().get();
        Intent bind = new Intent(app, FastService.class);
        // Makes bindService for this intent deliver this service's own binder, so the activity
        // talks to the instance built above.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, new ComponentName(app, FastService.class), service.onBind(bind));
        ClearRuningActivity screen = Robolectric.buildActivity(ClearRuningActivity.class).setup().get();
        TestUtil.waitUntil(() -> screen.adapter.getItemCount() == 3);
        // Three of three processes loaded, totalling 1 + 2 + 3 = 6.0 MB.
        String loaded = app.getString(R.string.process_progress, 3, 3, "6.0 MB");
        assertEquals(loaded, screen.progress_txt.getText().toString());
        Map<String, String> sizes = new HashMap<>();
        for (View row : TestUtil.rows(screen.recyclerView)) {
            sizes.put(TestUtil.text(row, R.id.item_name), TestUtil.text(row, R.id.item_size));
        }
        assertEquals("1.0 MB", sizes.get("One"));
        assertEquals("2.0 MB", sizes.get("Two"));
        assertEquals("3.0 MB", sizes.get("com.example.two:remote"));

        // Blanked so the last wait can only pass once the screen rewrites the text after the
        // clean.
        screen.progress_txt.setText("");
        TestUtil.click(screen.findViewById(R.id.clean));
        String freed = app.getString(R.string.memory_freed, "3.0 MB");
        TestUtil.waitUntil(() -> freed.equals(ShadowToast.getTextOfLatestToast()));
        // Kills follow the list order; package two appears twice, once for its main process and
        // once for its :remote process.
        assertEquals(List.of("com.example.one", "com.example.two", "com.example.two"), KillingActivityManager.killed);
        TestUtil.waitUntil(() -> loaded.equals(screen.progress_txt.getText().toString()));
    }

    @Test
    public void startedWithItsActionItLoadsAndStopsFiveSecondsAfterAClean() throws Exception {
        FastService service = Robolectric.buildService(FastService.class, new Intent(FastService.serviceAction))
                .create().startCommand(0, 1).get();
        TestUtil.waitUntil(() -> service.processes != null && service.processes.size() == 3);
        // Index 2 is the :remote process, reported under its package name.
        assertEquals("com.example.two", service.processes.get(2).packageName);

        service.cleanMemory();
        TestUtil.waitUntil(() -> KillingActivityManager.killed.size() == 3);
        // Lets the cleaning thread finish posting to the main looper before the looper is run.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // At 4900 ms after the clean the service is still running; the next 100 ms reach the
        // five-second mark, and it stops itself.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertFalse(shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
