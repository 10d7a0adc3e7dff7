/*
 * Stand-in for the virtual app engine's task tracker: looks at the host's own app tasks through
 * its ActivityManager. The host has one user, so the per-user calls act on it.
 */
package fuck;

import android.app.ActivityManager;
import android.content.ComponentName;

public final class TaskTracker {
    private static final TaskTracker INSTANCE = new TaskTracker();

    public static TaskTracker get() {
        return INSTANCE;
    }

    private static boolean inPackage(ComponentName component, String packageName) {
        return component != null && packageName.equals(component.getPackageName());
    }

    private ActivityManager.AppTask findTask(String packageName) {
        ActivityManager manager = HostContext.get().getContext().getSystemService(ActivityManager.class);
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (info != null && (inPackage(info.baseActivity, packageName) || inPackage(info.topActivity, packageName))) {
                return task;
            }
        }
        return null;
    }

    public boolean hasTask(String packageName) {
        return findTask(packageName) != null;
    }

    public void moveTaskToFront(String packageName) {
        ActivityManager.AppTask task = findTask(packageName);
        if (task != null) {
            task.moveToFront();
        }
    }

    public boolean hasTaskForUser(String packageName, String userId) {
        return hasTask(packageName);
    }

    public void moveTaskToFrontForUser(String packageName, String userId) {
        moveTaskToFront(packageName);
    }
}
