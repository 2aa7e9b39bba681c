/*
 * Tests home's sampling and its buttons with faked storage, battery and memory figures. Each test
 * sets the shadow StatFs, a sticky battery broadcast or ActivityManager memory info before
 * building HomeActivity. It then advances the main looper by simulated seconds so that the timed
 * samples fire, and reads the arcs, texts and chart those samples feed. Storage permissions are
 * granted in setUp for every test.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import androidx.collection.ArrayMap;

import com.dralaria.greencleaner.activity.AppListActiviry;
import com.dralaria.greencleaner.activity.ClearRuningActivity;
import com.dralaria.greencleaner.activity.ClearStorageActivity;
import com.dralaria.greencleaner.activity.HomeActivity;
import com.dralaria.greencleaner.activity.StartSelfAvtivity;
import com.dralaria.greencleaner.fragment.MainFragment;
import com.dralaria.greencleaner.views.suitlines.SuitLines;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /** 1 GB in StatFs blocks of 4096 bytes. */
    static final int GB = 1 << 18;

    File storage;
    Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        storage = Environment.getExternalStorageDirectory();
        // Total is 4 GB with 1 GB free and 1 GB available, so 3 GB is used, which is 75%.
        ShadowStatFs.registerStats(storage, 4 * GB, GB, GB);
        shadowOf((android.app.Application) app).grantPermissions(HomeActivity.STORAGE_PERMISSIONS);
    }

    @Test
    public void samplesFeedStorageArcTextChartAndBattery() {
        // A sticky broadcast stays around, so a battery receiver registered later by home still
        // gets level 40, which the battery arc shows as 40.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainFragment main = home.mainFragment;
        // Used space is (4 − 1) / 4 = 75%, and the arc's current angle equals that percent.
        assertEquals(75, (int) main.arc_store.getmCurrentAngle());
        // The memory text pairs used and total space, which is 3.0 GB of 4.0 GB here.
        assertEquals(home.getString(R.string.memory_usage_s, "3.0 GB", "4.0 GB"), main.memory_rate.getText().toString());
        assertEquals(40, (int) main.arc_battery.getmCurrentAngle());
        SuitLines chart = home.storageFragment.chartView;
        // One second of idle leaves exactly one sample, labelled with a clock time.
        assertEquals(1, chart.data.size());
        assertTrue(chart.data.get(0).label.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("75.0%", home.storageFragment.percent.getText().toString());

        // Now 2 GB of the 4 GB is free, so the next tick sees 50% used.
        ShadowStatFs.registerStats(storage, 4 * GB, 2 * GB, 2 * GB);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(50, (int) main.arc_store.getmCurrentAngle());
        assertEquals(2, chart.data.size());
        // in time order: the newest, 50% used, is plotted last (shifted down by 50)
        assertEquals(0f, chart.data.get(1).value, 0.01f);
        assertEquals("50.0%", home.storageFragment.percent.getText().toString());

        // an empty map has no newest sample: the label stays as it was
        home.storageFragment.onDataUpdated(new ArrayMap<>());
        // Idling runs anything the update posted before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("50.0%", home.storageFragment.percent.getText().toString());
    }

    @Test
    public void samplesKeepAFixedWindow() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The five ticks past SAMPLE_COUNT seconds force the oldest samples out, so home's list
        // and the chart both hold exactly SAMPLE_COUNT.
        ShadowLooper.idleMainLooper(HomeActivity.SAMPLE_COUNT + 5, TimeUnit.SECONDS);
        assertEquals(HomeActivity.SAMPLE_COUNT, home.usage.size());
        assertEquals(HomeActivity.SAMPLE_COUNT, home.storageFragment.chartView.data.size());
    }

    @Test
    public void ramArcClimbsToTheUsedPercentAndStops() throws Exception {
        long total;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is MemTotal in kB, and multiplying by 1024 gives
            // bytes. The file is read from the machine running the test, so the test needs a host
            // that has it.
            total = Long.parseLong(reader.readLine().split("\\s+")[1]) * 1024;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // With a quarter available, three quarters is used, so expected comes to 75.
        info.availMem = total / 4;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        MainFragment main = home.mainFragment;
        int expected = (int) ((total - total / 4) * 100.0 / total);
        // The RAM arc climbs on a timer outside the main looper, so the test polls until the arc
        // reaches the target. The 200 ms sleep then gives the arc time to overshoot if it failed
        // to stop.
        TestUtil.waitUntil(() -> main.arc_process.getmCurrentAngle() >= expected);
        Thread.sleep(200);
        // Idling flushes main-looper work before the final read.
        ShadowLooper.idleMainLooper();
        assertEquals(expected, (int) main.arc_process.getmCurrentAngle());
    }

    @Test
    public void buttonsOpenTheirScreensAndHomeSamplesOnReturn() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // Buttons and target screens are paired by index.
        int[] buttons = {R.id.clear_run, R.id.clear_cache, R.id.start_manager, R.id.app_list};
        Class<?>[] screens = {ClearRuningActivity.class, ClearStorageActivity.class, StartSelfAvtivity.class,
                AppListActiviry.class};
        for (int i = 0; i < buttons.length; i++) {
            TestUtil.click(home.mainFragment.getView().findViewById(buttons[i]));
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            // Leaving for another screen marks home as needing a refresh. Pausing and resuming
            // must clear the flag and take exactly one new sample.
            assertTrue(home.needsRefresh);
            int samples = home.usage.size();
            controller.pause().resume();
            assertFalse(home.needsRefresh);
            assertEquals(samples + 1, home.usage.size());
            // Lets the timed sampling run for a second before the next button.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }
}
