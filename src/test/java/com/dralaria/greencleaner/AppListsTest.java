/*
 * Robolectric tests of the two app-list screens. Before each test, two fake packages with the same
 * install time are put into the shadow package manager. Each test builds a screen, reads the name
 * and install-time text of every row, and presses back. The boot-receiver test also checks that
 * the listed packages were added to the preferences set that FormatUtils names.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;

import com.dralaria.greencleaner.activity.AppListActiviry;
import com.dralaria.greencleaner.activity.StartSelfAvtivity;

import lib.common.shared.util.format.FormatUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AppListsTest {
    /** 2020-01-02 12:00 UTC */
    static final long INSTALLED = 1577966400000L;

    Context app;
    /**
     * The shadow of the application's package manager. install and addBootReceiver register their
     * fakes here.
     */
    ShadowPackageManager packages;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        packages = shadowOf(app.getPackageManager());
        install("com.example.one", "One");
        // Both packages get INSTALLED as their first install time, so both rows in the app list
        // must show the same date.
        install("com.example.two", "Two");
    }

    /**
     * Registers a package whose label and first install time the list screens read, and returns
     * the ApplicationInfo it installed.
     */
    ApplicationInfo install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = INSTALLED;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        packages.installPackage(info);
        return info.applicationInfo;
    }

    void addBootReceiver(String packageName, String name, String label) {
        ActivityInfo receiver = new ActivityInfo();
        receiver.packageName = packageName;
        receiver.name = name;
        receiver.nonLocalizedLabel = label;
        receiver.applicationInfo = new ApplicationInfo();
        receiver.applicationInfo.packageName = packageName;
        packages.addOrUpdateReceiver(receiver);
        // Adding the receiver alone does not make it a boot receiver. The BOOT_COMPLETED intent
        // filter is what lets a query for boot receivers match it.
        packages.addIntentFilterForReceiver(new ComponentName(packageName, name), new IntentFilter(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void startUpAppsShowARowPerBootReceiverAndRecordTheirPackages() {
        addBootReceiver("com.example.one", "com.example.one.Boot", "One boot");
        addBootReceiver("com.example.two", "com.example.two.Boot", "Two boot");
        // This is a second receiver in the same package. Rows are one per receiver, so three rows
        // are expected while only two packages get recorded.
        addBootReceiver("com.example.two", "com.example.two.Again", "Two again");
        StartSelfAvtivity screen = Robolectric.buildActivity(StartSelfAvtivity.class).setup().get();

        Map<String, String> dates = new HashMap<>();
        // Rows are keyed by label, so two rows with the same label would collapse into one entry
        // and fail the size check.
        for (View row : TestUtil.rows(screen.recyclerView)) {
            dates.put(TestUtil.text(row, R.id.item_name), TestUtil.text(row, R.id.item_install_time));
        }
        assertEquals(3, dates.size());
        for (String label : new String[]{"One boot", "Two boot", "Two again"}) {
            // Only the shape of the date is checked (four digits, dash, two digits, dash, two
            // digits), not its value.
            assertTrue(dates.get(label).matches("\\d{4}-\\d\\d-\\d\\d"));
        }
        // Passing a null default means the test fails with an exception if the screen recorded
        // nothing.
        assertTrue(app.getSharedPreferences(FormatUtils.PREFS, Context.MODE_PRIVATE)
                .getStringSet(FormatUtils.KEY_RECORDED, null).containsAll(List.of("com.example.one", "com.example.two")));

        TestUtil.click(screen.findViewById(R.id.actionbar_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void appListShowsTheInstalledAppsWithTheirInstallDates() {
        AppListActiviry screen = Robolectric.buildActivity(AppListActiviry.class).setup().get();
        Map<String, String> dates = new HashMap<>();
        for (View row : TestUtil.rows(screen.recyclerView)) {
            dates.put(TestUtil.text(row, R.id.item_name), TestUtil.text(row, R.id.item_install_time));
        }
        // The expected text comes from the same formatter in the same default zone and locale, so
        // the check holds wherever the test runs.
        String date = FormatUtils.formatDate(INSTALLED, "yyyy-MM-dd");
        assertEquals(date, dates.get("One"));
        assertEquals(date, dates.get("Two"));

        TestUtil.click(screen.findViewById(R.id.actionbar_back));
        assertTrue(screen.isFinishing());
    }
}
