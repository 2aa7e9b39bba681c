/*
 * Home screen. initData installs the two fragments at once and shows a permission dialog if either
 * storage permission is missing. While resumed, sampleTask reads external storage every
 * SAMPLE_INTERVAL, keeps a sliding window in usage and passes the whole map to both fragments.
 * onPause removes the pending task, so sampling stops in the background. Permission results are
 * split into granted and denied lists: a grant triggers an immediate sample, a denial a toast.
 */
package com.dralaria.greencleaner.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import app.core.common.activity.BaseActivity;

import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.fragment.MainFragment;
import com.dralaria.greencleaner.fragment.RealTimeStorageFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import permissions.support.core.AppCompatPermissionDialogFragment;
import permissions.support.core.PermissionCallback;
import permissions.support.core.PermissionRequest;
import permissions.support.core.RationaleCallback;

/**
 * Hosts MainFragment above RealTimeStorageFragment and, while resumed, samples external storage
 * once a second for both.
 */
public class HomeActivity extends BaseActivity implements PermissionCallback, RationaleCallback {
    public static final int REQUEST_STORAGE = 1;
    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Ten samples one second apart keep about ten seconds of history.
     */
    public static final int SAMPLE_COUNT = 10;
    public static final long SAMPLE_INTERVAL = 1000;

    /** Set by MainFragment before it opens another screen, so home samples again on return. */
    public boolean needsRefresh;
    /** Sample time to {used, total} bytes, the newest SAMPLE_COUNT samples. */
    public final ArrayMap<Long, Long[]> usage = new ArrayMap<>();
    public MainFragment mainFragment;
    public RealTimeStorageFragment storageFragment;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so one post keeps a one-second loop going until onPause
     * removes it.
     */
    public final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            sampleStorage();
            handler.postDelayed(this, SAMPLE_INTERVAL);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        mainFragment = MainFragment.newInstance();
        storageFragment = RealTimeStorageFragment.newInstance();
        // commitNow applies the transaction before returning, so both fragments are in place
        // before onResume can start sampling.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment, mainFragment)
                .replace(R.id.storage_fragment, storageFragment)
                .commitNow();
        if (!hasStoragePermission()) {
            AppCompatPermissionDialogFragment dialog = new AppCompatPermissionDialogFragment();
            dialog.setArguments(new PermissionRequest(getString(R.string.ok), getString(R.string.cancel),
                    getString(R.string.permission_storage), 0, REQUEST_STORAGE, STORAGE_PERMISSIONS).toBundle());
            dialog.show(getSupportFragmentManager(), "permission");
        }
    }

    public boolean hasStoragePermission() {
        // Returns false at the first permission not granted; true only if both are granted.
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Adds a sample of external storage, drops the oldest past SAMPLE_COUNT, and hands them on. */
    public void sampleStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = stat.getTotalBytes();
        // Used is total minus available; for example, 64 GB total with 20 GB available stores {44
        // GB, 64 GB}. The time is the key, so a second sample in the same millisecond replaces the
        // first.
        usage.put(System.currentTimeMillis(), new Long[]{total - stat.getAvailableBytes(), total});
        // ArrayMap does not keep insertion order, so the oldest sample is found as the smallest
        // time; with 11 entries, one pass removes one.
        while (usage.size() > SAMPLE_COUNT) {
            usage.remove(Collections.min(usage.keySet()));
        }
        // Both fragments receive this same map instance, not a copy.
        mainFragment.onDataUpdated(usage);
        storageFragment.onDataUpdated(usage);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives an immediate sample on return instead of waiting a full interval.
        if (needsRefresh) {
            needsRefresh = false;
            sampleStorage();
        }
        // Paired with removeCallbacks in onPause, so each resume starts a single loop.
        handler.postDelayed(sampleTask, SAMPLE_INTERVAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(sampleTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults runs parallel to permissions: index i holds the result for permissions[i].
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Both callbacks can run for one request when one permission is granted and the other
        // denied.
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Samples at once so the fragments get data without waiting for the next tick.
        sampleStorage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
    }

    @Override
    public void onRationaleDenied(int requestCode) {
    }
}
