/*
 * Helpers for the Robolectric tests: they run the main looper while polling for background
 * results, click views, lay out a RecyclerView to get its rows, and read text from views.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Waits for work on other threads, and reads what a screen shows. */
public class TestUtil {

    /** Runs the main looper until the condition holds, for 10 s at the most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A ten-second deadline from now.
        long end = System.currentTimeMillis() + 10000;
        // Runs already-posted work once, so a condition that this work satisfies passes without
        // sleeping.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Gives worker threads time before the looper is run and the condition is checked
            // again.
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Clicks and runs the main looper, where ButterKnife's debouncing listener takes clicks again.
     */
    public static void click(View view) {
        // performClick returns false when no click listener is set, so clicking a view without one
        // fails the test.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out and returns its row views. */
    public static List<View> rows(RecyclerView list) {
        // Fixed 1000 x 4000 px bounds, so only rows that fit in that height are created and
        // returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View row, int id) {
        // The view with this id must be a TextView inside row.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView below view has this text. */
    public static boolean shows(View view, String text) {
        // isShown also requires every ancestor to be visible; the search goes depth first through
        // ViewGroups.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
