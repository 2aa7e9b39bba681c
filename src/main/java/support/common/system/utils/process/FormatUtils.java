/*
 * Lists the running app processes that ActivityManager reports, leaving out every process that
 * belongs to this app.
 */
package support.common.system.utils.process;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FormatUtils {
    /**
     * The running app processes, without this app's own; an empty list when there are none.
     */
    public static List<RunningAppProcessInfo> getRunningProcesses(Context context) {
        List<RunningAppProcessInfo> processes = new ArrayList<>();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null from getRunningAppProcesses leaves the result empty instead of failing.
        List<RunningAppProcessInfo> running = am.getRunningAppProcesses();
        if (running != null) {
            for (RunningAppProcessInfo process : running) {
                // Only the part before the first colon is compared with the package name, so this
                // app's extra processes such as "pkg:remote" are dropped too. A name with no colon
                // is compared whole.
                if (!process.processName.split(":")[0].equals(context.getPackageName())) {
                    processes.add(process);
                }
            }
        }
        return processes;
    }
}
