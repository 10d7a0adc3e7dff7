/*
 * Stand-in for the virtual app engine's launcher: starts the package's launch activity through the
 * host. The host has one user, so the per-user calls act on it.
 */
package fuck;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {
    private static final AppLauncher INSTANCE = new AppLauncher();

    public static AppLauncher get() {
        return INSTANCE;
    }

    public boolean launchApp(String packageName) {
        Context context = HostContext.get().getContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public boolean launchAppAsUser(String userId, String packageName) {
        return launchApp(packageName);
    }

    public boolean launchPendingApp(String packageName) {
        return launchApp(packageName);
    }

    public boolean launchPendingAppAsUser(String userId, String packageName) {
        return launchApp(packageName);
    }
}
