/*
 * Drives the launch path under Robolectric with native graphics. The splash activity opens with a
 * launcher intent, and the main looper is advanced in simulated time until the splash starts home.
 * Home is then built from that intent, its texts are printed and it is drawn to a PNG. A second
 * test checks that destroying the splash early starts nothing.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralaria.greencleaner.activity.HomeActivity;
import com.dralaria.greencleaner.activity.WelcomeAvtivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start: runs the app as the launcher does, prints each screen and writes a PNG of home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherOpensHomeAfterTheSplash() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        WelcomeAvtivity welcome = Robolectric.buildActivity(WelcomeAvtivity.class, launcher).setup().get();
        print(welcome);
        // Nothing has started after 1400 ms, but something has by 1500 ms, so the splash delay
        // must fall in that last 100 ms. Changing the delay means moving these numbers.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // getNextStartedActivity removes the intent it returns, and the earlier null check removed
        // nothing, so this is the first start.
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // StatFs reads the disk that the app's storage folder is on.
        File storage = Environment.getExternalStorageDirectory();
        // The host disk's total, free and usable bytes are divided by the 4096-byte block size, so
        // home shows real-looking storage figures.
        ShadowStatFs.registerStats(storage, (int) (storage.getTotalSpace() / 4096),
                (int) (storage.getFreeSpace() / 4096), (int) (storage.getUsableSpace() / 4096));
        // Building home from the captured intent follows the launcher's path. The 3 s of idle lets
        // timed work on the main looper run before the texts are printed and the screen drawn.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        print(home);
        View screen = home.getWindow().getDecorView();
        // setup has already laid out the decor view. A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must exist or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }

    @Test
    public void splashDestroyedSoonerOpensNothing() {
        ActivityController<WelcomeAvtivity> welcome = Robolectric.buildActivity(WelcomeAvtivity.class).setup();
        // The activity is destroyed well before its delay. The 2 s of idle afterwards would fire
        // any hand-off still pending, so the null check shows it was removed.
        welcome.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    static void printTexts(View view) {
        // Only shown, non-empty TextViews are printed. Buttons are printed too, since Button
        // extends TextView.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // The walk is depth first in child order, so the printout follows the layout's order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
