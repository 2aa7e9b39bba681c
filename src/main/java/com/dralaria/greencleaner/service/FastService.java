/*
 * Lists running processes with their memory use, kills them, and reports progress and results
 * through a ProcessListener. loadProcesses runs ProcessLoader, which fills the shared processes
 * list, publishes progress for each process and hands the list to the listener. cleanMemory runs
 * MemoryCleaner, which passes every running process to killProcess and reports the change in
 * available memory. Bound clients reach the instance through LocalBinder to set the listener. A
 * start whose action equals serviceAction installs a listener that stops the service five seconds
 * after a clean finishes, then starts a load.
 */
package com.dralaria.greencleaner.service;

import support.common.system.utils.process.FormatUtils;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.dralaria.greencleaner.R;

import app.util.StringTable;
import cleaner.base.core.listener.ProcessListener;
import cleaner.base.core.model.AppStorageInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class FastService extends BaseService {
    /**
     * The fully qualified class name, which onStartCommand compares with the intent action.
     */
    public static final String serviceAction = FastService.class.getName();
    /**
     * Null until onCreate runs; both background tasks and killProcess dereference it.
     */
    public ActivityManager activityManager = null;
    /**
     * Replaced by a new list at the start of each ProcessLoader run and filled in place while the
     * load runs.
     */
    public List<AppStorageInfo> processes = null;
    public PackageManager packageManager = null;
    /**
     * ProcessLoader.onPostExecute resets this to false after notifying the listener.
     */
    public boolean loading;
    /**
     * Read in the task callbacks on the main thread; when it is null, no events are delivered.
     */
    public ProcessListener listener;
    public LocalBinder binder = new LocalBinder();

    /**
     * Each call creates a new task, because an AsyncTask instance can only be executed once.
     */
    public void cleanMemory() {
        new MemoryCleaner().execute();
    }

    public void loadProcesses() {
        new ProcessLoader().execute();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            packageManager = getPackageManager();
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        if (action != null && action.equals(serviceAction)) {
            setListener(new ProcessListener() {
                @Override
                public void onCleanFinished(Context context, long cleanedSize) {
                    // The Handler binds to the calling thread's looper; onCleanFinished is invoked
                    // from onPostExecute on the main thread, so stopSelf runs there after 5 * 1000
                    // = 5000 ms.
                    new Handler().postDelayed(() -> stopSelf(), 5 * 1000L);
                }
            });
            loadProcesses();
        }
        return START_NOT_STICKY;
    }

    public void setListener(ProcessListener listener) {
        this.listener = listener;
    }

    /**
     * For example, "com.example.app:remote" becomes "com.example.app" before both kill calls. Any
     * exception, including a failed reflective lookup, is swallowed and nothing is reported.
     */
    public void killProcess(String processName) {
        try {
            // strip the ":subprocess" suffix to get the package name
            if (processName.indexOf(":") != -1)
                processName = processName.split(":")[0];
            activityManager.killBackgroundProcesses(processName);
            // additionally invoke a hidden ActivityManager method through reflection
            Method declaredMethod = activityManager.getClass().getDeclaredMethod(StringTable.thirdString, String.class);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(activityManager, processName);
        } catch (Exception e) {
        }
    }

    /**
     * Scans every installed application, including those uninstalled with data kept, and returns
     * the first whose processName matches exactly; otherwise it returns null.
     */
    public ApplicationInfo findAppInfo(String processName) {
        if (processName == null)
            return null;
        for (ApplicationInfo appInfo : packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            if (processName.equals(appInfo.processName))
                return appInfo;
        }
        return null;
    }

    /**
     * Lets in-process clients that bind get the service instance directly.
     */
    public class LocalBinder extends Binder {
        public FastService getService() {
            return FastService.this;
        }
    }

    public class MemoryCleaner extends AsyncTask<Void, Long, Long> {

        /**
         * Reads available memory, kills each running process, then reads it again and returns the
         * difference in bytes. For example, 800 MB before and 950 MB after gives 150 MB. The
         * result can be zero or negative.
         */
        @Override
        public Long doInBackground(Void... nothing) {
            MemoryInfo info = new MemoryInfo();
            activityManager.getMemoryInfo(info);
            long availableMemory = info.availMem;
            List<RunningAppProcessInfo> processes = FormatUtils.getRunningProcesses(appContext);
            for (RunningAppProcessInfo process : processes) {
                String packageName = process.processName;
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    applicationInfo = findAppInfo(process.processName.split(":")[0]);
                    if (applicationInfo != null) {
                        packageName = process.processName.split(":")[0];
                    }
                }
                // Every listed process is killed, whether or not its application info was found.
                killProcess(process.processName);
            }
            activityManager.getMemoryInfo(info);
            return info.availMem - availableMemory;
        }

        @Override
        public void onPostExecute(Long cleaned) {
            if (listener != null) {
                listener.onCleanFinished(FastService.this, cleaned);
            }
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onCleanStarted(FastService.this);
            }
        }
    }

    public class ProcessLoader extends AsyncTask<Void, Object, List<AppStorageInfo>> {
        /**
         * Per-task counters that start at zero because each load uses a new ProcessLoader.
         */
        public int progressCount = 0;
        public long totalMemory = 0L;

        public ProcessLoader() {
        }

        @Override
        public List<AppStorageInfo> doInBackground(Void... params) {
            processes = new ArrayList<>();
            List<RunningAppProcessInfo> runningApps = FormatUtils.getRunningProcesses(appContext);
            // First event: 0 of N processes done, 0 bytes in total, labelled with
            // StringTable.firstString.
            publishProgress(progressCount, runningApps.size(), totalMemory, StringTable.firstString);
            for (RunningAppProcessInfo process : runningApps) {
                AppStorageInfo info = new AppStorageInfo(process.processName, process.pid, process.uid);
                String packageName = process.processName;
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = packageManager.getApplicationInfo(packageName, 0);
                    // The FLAG_SYSTEM bit decides whether the entry is marked as a system app.
                    if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        info.system = true;
                    } else {
                        info.system = false;
                    }
                    info.icon = applicationInfo.loadIcon(packageManager);
                    info.label = applicationInfo.loadLabel(packageManager).toString();
                } catch (PackageManager.NameNotFoundException e) {
                    // A name such as "pkg:service" is not a package name, so the default icon is
                    // used first and then replaced if the base name before ":" matches an
                    // installed app. The label stays the raw process name, and the entry is marked
                    // as system in every case.
                    info.icon = getResources().getDrawable(R.drawable.ic_apps);
                    applicationInfo = findAppInfo(process.processName.split(":")[0]);
                    if (applicationInfo != null) {
                        info.icon = applicationInfo.loadIcon(packageManager);
                        packageName = process.processName.split(":")[0];
                    }
                    info.system = true;
                    info.label = process.processName;
                }
                // This is the base package name only when the fallback found the app; otherwise it
                // is the raw process name.
                info.packageName = packageName;
                // private dirty memory is reported in KB
                info.memory = activityManager.getProcessMemoryInfo(new int[]{process.pid})[0]
                        .getTotalPrivateDirty() * 1024;
                processes.add(info);
                totalMemory += info.memory;
                progressCount++;
                // After each process: count done, total count, running byte total, and the process
                // name.
                publishProgress(progressCount, runningApps.size(), totalMemory, info.processName);
            }
            return processes;
        }

        @Override
        public void onPostExecute(List<AppStorageInfo> list) {
            if (listener != null) {
                listener.onLoadFinished(FastService.this, list);
            }
            loading = false;
        }

        @Override
        public void onPreExecute() {
            if (listener != null) {
                listener.onLoadStarted(FastService.this);
            }
        }

        @Override
        public void onProgressUpdate(Object... values) {
            if (listener != null) {
                listener.onLoadProgress(FastService.this, Integer.parseInt(values[0] + ""), Integer.parseInt(values[1]
                        + ""), Long.parseLong(values[2] + ""), values[3] + "");
            }
        }
    }
}
