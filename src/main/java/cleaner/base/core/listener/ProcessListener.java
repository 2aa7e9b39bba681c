/*
 * All methods have empty bodies, so a listener overrides only the events it needs. A load reports
 * its start, then progress with count, total, memory and process name, then the finished list. A
 * clean reports its start and the bytes freed.
 */
package cleaner.base.core.listener;

import android.content.Context;

import cleaner.base.core.model.AppStorageInfo;

import java.util.List;

/**
 * FastService's callbacks, all on the main thread; a listener overrides the ones it needs.
 */
public abstract class ProcessListener {
    public void onLoadStarted(Context context) {
    }

    public void onLoadProgress(Context context, int count, int total, long memory, String processName) {
    }

    public void onLoadFinished(Context context, List<AppStorageInfo> processes) {
    }

    public void onCleanStarted(Context context) {
    }

    public void onCleanFinished(Context context, long cleanedSize) {
    }
}
