/*
 * Stand-in for the virtual app engine's package store: the host's own PackageManager, which is
 * ready from the start.
 */
package fuck;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageInfoStore {
    private static final PackageInfoStore INSTANCE = new PackageInfoStore();

    public static PackageInfoStore get() {
        return INSTANCE;
    }

    /** Null for a package that is not installed. */
    public ApplicationInfo getApplicationInfo(String packageName) {
        try {
            return HostContext.get().getContext().getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isReady() {
        return true;
    }
}
