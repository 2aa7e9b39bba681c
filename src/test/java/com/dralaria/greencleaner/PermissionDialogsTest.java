/*
 * Tests the rationale dialogs and permission helpers end to end. It covers home's storage dialog,
 * the AppCompat dialog shown inside a fragment, and the framework dialog shown by a plain
 * Activity. Each test builds the arguments with PermissionRequest, shows the dialog and presses a
 * button on the latest one. It then checks what the shadow activity recorded as requested, or what
 * the host's callbacks received. Positive leads to a system request with the given code and
 * permissions, while negative reports every permission as denied.
 */
package com.dralaria.greencleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dralaria.greencleaner.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import permissions.support.core.AppCompatPermissionDialogFragment;
import permissions.support.core.PermissionCallback;
import permissions.support.core.PermissionDialogFragment;
import permissions.support.core.PermissionRequest;
import permissions.support.core.helper.LegacyFragmentHelper;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    /**
     * Uses home's own storage permissions, so the arrays compared below match what home asks for.
     */
    static final String[] PERMS = HomeActivity.STORAGE_PERMISSIONS;

    static Bundle request(int requestCode) {
        // Theme 0 and fixed texts are used, and only the request code changes between tests.
        return new PermissionRequest("OK", "Cancel", "Why", 0, requestCode, PERMS).toBundle();
    }

    /** A fragment that shows the rationale from within itself, and records what reaches it. */
    public static class AskingFragment extends Fragment implements PermissionCallback {
        final List<String> denied = new ArrayList<>();
        /**
         * The last request code and results that reached onRequestPermissionsResult, whether
         * routed from the activity or sent by LegacyFragmentHelper.
         */
        int resultCode;
        int[] results;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            resultCode = requestCode;
            results = grantResults;
        }

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            // Each call appends, so a second denial would add the same permissions again.
            denied.addAll(perms);
        }
    }

    /** A framework Activity that shows the framework dialog and records the denial. */
    public static class PlainActivity extends Activity implements PermissionCallback {
        final List<String> denied = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        }

        @Override
        public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
            denied.addAll(perms);
        }
    }

    /**
     * Clicks a button on the most recent AppCompat AlertDialog and runs the work it posted. The
     * cast fails for framework dialogs, which the last test handles through ShadowAlertDialog
     * instead.
     */
    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeAsksForStorageAndAGrantSamplesAgain() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // On start, home shows the rationale under the tag "permission" before any system request
        // is made.
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("permission"));
        press(DialogInterface.BUTTON_POSITIVE);
        // Accepting the rationale leads to one system request, with home's REQUEST_STORAGE code
        // and the full permission list.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(HomeActivity.REQUEST_STORAGE, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);

        int samples = home.usage.size();
        // Results are passed in directly, the way the system delivers them, with one grant per
        // entry.
        home.onRequestPermissionsResult(asked.requestCode, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A full grant makes home take exactly one new sample.
        assertEquals(samples + 1, home.usage.size());
    }

    @Test
    public void homeCancelReportsTheDenial() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dialogInAFragmentRequestsThroughThatFragment() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AskingFragment fragment = new AskingFragment();
        // commitNow attaches the fragment synchronously, so its child fragment manager is usable
        // on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        AppCompatPermissionDialogFragment dialog = new AppCompatPermissionDialogFragment();
        dialog.setArguments(request(7));
        // The dialog is shown in the fragment's child manager, so its parent is the fragment and
        // the request goes through it.
        dialog.show(fragment.getChildFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_POSITIVE);

        // The request is recorded on the activity under the activity's own code. Passing that code
        // back to the activity routes the answer to the fragment as 7.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(PERMS, asked.requestedPermissions);
        activity.onRequestPermissionsResult(asked.requestCode, PERMS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(7, fragment.resultCode);

        // The legacy helper never reaches the system, so the answer arrives at once under the new
        // code 8 with every entry granted.
        new LegacyFragmentHelper<>(fragment).requestPermissions(8, PERMS);
        assertEquals(8, fragment.resultCode);
        assertArrayEquals(new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED}, fragment.results);

        dialog = new AppCompatPermissionDialogFragment();
        dialog.setArguments(request(7));
        dialog.show(fragment.getChildFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_NEGATIVE);
        // Declining reports the whole permission list to the fragment's callback, in order.
        assertEquals(Arrays.asList(PERMS), fragment.denied);
    }

    @Test
    public void frameworkDialogRequestsThroughThePlainActivity() {
        PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
        // This is the framework dialog fragment, shown through the Activity's framework fragment
        // manager.
        PermissionDialogFragment dialog = new PermissionDialogFragment();
        dialog.setArguments(request(9));
        dialog.show(activity.getFragmentManager(), "dialog");
        ShadowLooper.idleMainLooper();
        // ShadowAlertDialog is used because this dialog is a framework AlertDialog, not the
        // AppCompat type that press casts to.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(9, asked.requestCode);
        assertArrayEquals(PERMS, asked.requestedPermissions);

        dialog = new PermissionDialogFragment();
        dialog.setArguments(request(9));
        dialog.show(activity.getFragmentManager(), "dialog2");
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The declined permissions reach the plain Activity through its PermissionCallback.
        assertEquals(Arrays.asList(PERMS), activity.denied);
    }
}
