/*
 * Stand-in for the virtual app engine's module list: answers from the host's own PackageManager
 * with meta-data loaded. The host has one user, so the user id is not used.
 */
package lu.torrarix.Epsilon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

import fuck.HostContext;

public final class ModuleManager {
    public static final ModuleManager instance = new ModuleManager();

    public List<PackageInfo> getInstalledModules() {
        return HostContext.get().getContext().getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);
    }

    public ApplicationInfo getApplicationInfo(int userId, String packageName) throws PackageManager.NameNotFoundException {
        return HostContext.get().getContext().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
    }
}
