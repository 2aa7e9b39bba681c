/*
 * Drives the home screen: three semicircle arcs, a path line, four navigation buttons and a
 * one-key junk clean. Usage samples passed to onDataUpdated set arc_store, its text and the
 * battery arc. animateMemoryProgress reads total memory from /proc/meminfo, and a Timer then steps
 * arc_process up to the used percentage one point at a time. The clean runs on a pool thread and
 * reports to cleanHandler through message codes 0 to 3. Those messages swap the button for the
 * path text and set or clear the cleaning flag, which pauses onDataUpdated.
 * MainFragment_ViewBinding fills in the view fields.
 */
package com.dralaria.greencleaner.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import app.util.ThreadPools;
import app.cleaner.core.base.BaseFragment;

import lib.app.common.support.util.AppUtil;

import com.google.android.material.snackbar.Snackbar;
import com.dralaria.greencleaner.R;
import com.dralaria.greencleaner.activity.AppListActiviry;
import com.dralaria.greencleaner.activity.ClearRuningActivity;
import com.dralaria.greencleaner.activity.ClearStorageActivity;
import com.dralaria.greencleaner.activity.HomeActivity;
import com.dralaria.greencleaner.activity.StartSelfAvtivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Future;

import simple.ppg.com.ppgsemicircle.Views.SemicircleProgressView;

/**
 * 首页
 */
public class MainFragment extends BaseFragment {

    /**
     * Future of the current one-key clean, kept so a new tap can cancel the running clean with
     * interruption before it submits another.
     */
    public Future cleanTask;
    public TextView memory_rate;
    public TextView process_txt;
    public TextView one_key_clean;
    public SemicircleProgressView arc_store;
    public SemicircleProgressView arc_process;
    public SemicircleProgressView arc_battery;

    /**
     * Replaced on every animateMemoryProgress call, and the old timer is cancelled first so two
     * timers do not both step arc_process.
     */
    public Timer progressTimer;

    /**
     * True from cleanHandler message 0 until message 1; while it is set, onDataUpdated leaves the
     * arcs and text alone.
     */
    public boolean cleaning;

    public static MainFragment newInstance() {
        Bundle args = new Bundle();

        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }


    @Override
    public void initData() {


    }

    @Override
    public void onDataUpdated(ArrayMap<Long, Long[]> usage) {
        try {
            // All three views must already be bound before anything is drawn, and updates are
            // skipped while a clean is in progress.
            if (arc_battery != null && arc_store != null && memory_rate != null && usage != null && !cleaning) {
                // The newest sample is the one with the latest time (ArrayMap orders its keys by
                // hash, not by time). An empty map throws here, and the outer catch swallows it.
                final Long[] data = usage.get(Collections.max(usage.keySet()));
                if (data == null) return;
                // Index 0 is used and index 1 is total; for example {3_000_000_000, 4_000_000_000}
                // gives 3e9 / 4e9 * 100 = 75.0, drawn as 75 of 100.
                final float usedRate = data[0] * 1.0F / data[1] * 100.0F;
                // Views are touched only inside this post, on cleanHandler's thread, so the method
                // itself may be called from a background thread.
                cleanHandler.post(() -> {
                    arc_store.setProgress((int) usedRate, 100);
                    memory_rate.setText(
                            getString(R.string.memory_usage_s, AppUtil.formatSize(data[0]), AppUtil.formatSize(data[1])));
                    int[] batteryInfo;
                    try {
                        // Registering a null receiver for the sticky battery broadcast only
                        // returns its last Intent; nothing is subscribed.
                        Intent batteryInfoIntent = context.getApplicationContext().registerReceiver(null,
                                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                        final int level = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                        final int temperature = batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                        batteryInfo = new int[]{level, temperature};
                    } catch (Exception e) {
                        // If the sticky Intent cannot be read, the battery arc falls back to a
                        // full 100.
                        batteryInfo = new int[]{100, 25};
                    }
                    arc_battery.setProgress(batteryInfo[0], 100);
                });
            }
        } catch (Exception e) {
        }
    }

    public final void animateMemoryProgress() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = new Timer();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes, while /proc/meminfo reports kB, hence the multiplication by 1024
        // below.
        long available = mi.availMem;
        long total = 0;
        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"), 8192);
            // The first line of /proc/meminfo is MemTotal, so splitting on whitespace leaves the
            // kB count at index 1.
            String[] tokens = reader.readLine().split("\\s+");
            for (String num : tokens) {
                Log.d("AppUtil.class", num + "\t");
            }
            total = Integer.valueOf(tokens[1]).intValue();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        total = total * 1024;
        double used = total - available;
        // Example: total 4 GiB and available 1 GiB give used 3 GiB, a rate of 0.75 and a percent
        // of 75.
        double useRate = used / total;
        double percent = useRate * 100;
        // The arc restarts from 0 each time. The task adds one point every 20 ms after a 50 ms
        // delay, so reaching 75 takes about 1.5 s.
        arc_process.setProgress(0, 100);
        progressTimer.schedule(new ProgressTimerTask(MainFragment.this, percent), 50, 20);
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.clear_run:
                    ((HomeActivity) activity).needsRefresh = true;
                    startActivity(new Intent(context, ClearRuningActivity.class));
                    break;
                case R.id.clear_cache:
                    ((HomeActivity) activity).needsRefresh = true;
                    startActivity(new Intent(context, ClearStorageActivity.class));
                    break;
                case R.id.start_manager:
                    ((HomeActivity) activity).needsRefresh = true;
                    startActivity(new Intent(context, StartSelfAvtivity.class));
                    break;
                case R.id.app_list:
                    ((HomeActivity) activity).needsRefresh = true;
                    startActivity(new Intent(context, AppListActiviry.class));
                    break;
                case R.id.one_key_clean:
                    try {
                        if (cleanTask != null) {
                            cleanTask.cancel(true);
                        }
                        // The worker sends 0 first, then scans, then deletes, and sends 1 last.
                        // The UI switches into and out of its cleaning state only through these
                        // messages.
                        cleanTask = ThreadPools.EXECUTOR.submit(() -> {
                            cleanHandler.sendEmptyMessage(0);
                            try {
                                List<File> tempFilesOnSdcard = new ArrayList<File>();
                                ArrayList<File> tempFilesOnSystemDisk = new ArrayList<File>();
                                List<File> apkFiles = new ArrayList<File>();
                                List<File> residualFiles = new ArrayList<File>();
                                AppUtil.scanJunk(context, Environment.getExternalStorageDirectory(), tempFilesOnSdcard, tempFilesOnSystemDisk, (scannedFile) -> {
                                    // Only the newest scanned path stays queued, and the 5 ms
                                    // sleep paces the scan so the path text can keep up.
                                    cleanHandler.removeMessages(2);
                                    Message msg = Message.obtain(cleanHandler);
                                    msg.what = 2;
                                    msg.obj = scannedFile.getAbsolutePath();
                                    msg.sendToTarget();
                                    try {
                                        Thread.sleep(5);
                                    } catch (Exception e) {
                                    }
                                });
                                // The APK and residual scans report no paths while they search;
                                // only the scan above does.
                                AppUtil.scanApkFiles(context, apkFiles);
                                AppUtil.scanResidualFiles(residualFiles);
                                // remaining counts down from total, so arg1 goes from 100 toward 0.
                                // With 4 files it reads 75, 50, 25, 0. When nothing is found, no
                                // loop runs.
                                float total = tempFilesOnSdcard.size() + apkFiles.size() + residualFiles.size();
                                float remaining = total;
                                while (tempFilesOnSdcard.size() > 0) {
                                    // Taking from the head empties each list while remaining
                                    // counts down toward 0.
                                    File temp = tempFilesOnSdcard.remove(0);
                                    temp.delete();
                                    remaining--;
                                    postCleanProgress(temp.getAbsolutePath(), (int) (remaining * 100 / total));
                                }
                                while (apkFiles.size() > 0) {
                                    File apk = apkFiles.remove(0);
                                    apk.delete();
                                    remaining--;
                                    postCleanProgress(apk.getAbsolutePath(), (int) (remaining * 100 / total));
                                }
                                while (residualFiles.size() > 0) {
                                    File residual = residualFiles.remove(0);
                                    residual.delete();
                                    remaining--;
                                    postCleanProgress(residual.getAbsolutePath(), (int) (remaining * 100 / total));
                                }

                            } catch (Exception e) {
                            }
                            // This is sent after the try, so the UI leaves its cleaning state even
                            // when a scan or delete throws.
                            cleanHandler.sendEmptyMessage(1);
                        });
                    } catch (Exception e) {
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the memory animation each time the screen resumes, for example on return from a
        // screen opened by onClick.
        animateMemoryProgress();
    }

    /**
     * Runs on the cleaning thread. It drops any undelivered message 3 so only the latest path
     * waits, then sleeps 5 ms to pace the deletes.
     */
    public final void postCleanProgress(String path, int percent) {
        try {
            cleanHandler.removeMessages(3);
            Message msg = Message.obtain(cleanHandler);
            msg.what = 3;
            msg.obj = path;
            msg.arg1 = percent;
            msg.sendToTarget();
            Thread.sleep(5);
        } catch (Exception e) {
        }
    }

    // 0: cleaning started, 1: cleaning finished, 2: file scanned, 3: file deleted
    public final Handler cleanHandler = new Handler(new Handler.Callback() {
        // Handler(Callback) binds to the Looper of the thread that constructs the fragment, so
        // these view changes run on that thread. Returning false also lets Handler's own
        // handleMessage run, which is empty by default.
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 0:
                    one_key_clean.setVisibility(View.INVISIBLE);
                    process_txt.setVisibility(View.VISIBLE);
                    process_txt.setTextColor(Color.BLACK);
                    // The flag is set on the handler's thread, together with the view changes,
                    // rather than on the worker.
                    cleaning = true;
                    break;
                case 1:
                    one_key_clean.setVisibility(View.VISIBLE);
                    process_txt.setVisibility(View.GONE);
                    cleaning = false;
                    // The view is gone when the user left before the clean finished.
                    if (getView() != null) {
                        Snackbar.make(getView(), R.string.clean_finish, Snackbar.LENGTH_SHORT).show();
                    }
                    // Restarts arc_process from 0 so it shows memory use after the clean.
                    animateMemoryProgress();
                    break;
                case 2:
                    try {
                        String path = (String) msg.obj;
                        process_txt.setText(path);
                    } catch (Exception e) {
                    }
                    break;
                case 3:
                    String path = (String) msg.obj;
                    process_txt.setText(path);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Fires on the Timer thread, and every step is handed to the UI thread. Once the fragment has
     * left its activity, the timer stops.
     */
    static class ProgressTimerTask extends TimerTask {
        /**
         * The target is truncated to an int when compared, so a target of 75.9 stops the arc at
         * 75.
         */
        final double targetPercent;
        private final MainFragment fragment;

        public ProgressTimerTask(MainFragment fragment, double targetPercent) {
            this.fragment = fragment;
            this.targetPercent = targetPercent;
        }

        @Override
        public void run() {
            // getActivity returns null once the fragment is detached; cancelling then ends this
            // task without touching any views.
            Activity activity = fragment.getActivity();
            if (activity == null) {
                cancel();
                return;
            }
            activity.runOnUiThread(new ProgressUpdater(this));
        }

        static class ProgressUpdater implements Runnable {

            private final ProgressTimerTask timerTask;

            public ProgressUpdater(ProgressTimerTask timerTask) {
                this.timerTask = timerTask;
            }

            @Override
            public void run() {
                // Each tick reads the arc's current value and either cancels progressTimer at the
                // target or raises the arc by exactly one point.
                float percent = timerTask.fragment.arc_process.getmCurrentAngle();
                if (percent >= (int) timerTask.targetPercent) {
                    timerTask.fragment.progressTimer.cancel();
                } else {
                    timerTask.fragment.arc_process.setProgress((int) timerTask.fragment.arc_process.getmCurrentAngle() + 1, 100);
                }

            }
        }
    }

}
