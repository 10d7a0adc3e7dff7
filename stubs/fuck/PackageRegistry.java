/*
 * Stand-in for the virtual app engine's registry of installed and running packages: answers from
 * the host's own PackageManager and ActivityManager.
 */
package fuck;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;

public final class PackageRegistry {
    private static final PackageRegistry INSTANCE = new PackageRegistry();

    public static PackageRegistry get() {
        return INSTANCE;
    }

    public boolean isInstalled(String packageName) {
        try {
            HostContext.get().getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isRunning(String packageName) {
        Context context = HostContext.get().getContext();
        List<ActivityManager.RunningAppProcessInfo> processes =
                context.getSystemService(ActivityManager.class).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (packageName.equals(process.processName)
                        || (process.pkgList != null && Arrays.asList(process.pkgList).contains(packageName))) {
                    return true;
                }
            }
        }
        return false;
    }
}
