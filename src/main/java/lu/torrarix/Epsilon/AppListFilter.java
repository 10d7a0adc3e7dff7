/*
 * Turns a raw list of PackageInfo into adapter rows, keeping the input order and only the packages
 * that the predicate accepts.
 */
package lu.torrarix.Epsilon;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class AppListFilter {

    /**
     * The rows of the packages that the callback accepts, in the given order, with label and icon
     * loaded through the PackageManager.
     */
    public static ArrayList<AppListAdapter.Item> filter(List apps, PackageManager packageManager,
                                                        Predicate<String> callback, boolean moduleMode) {
        ArrayList<AppListAdapter.Item> items = new ArrayList<>();
        for (Object app : apps) {
            // Elements must be PackageInfo; anything else throws ClassCastException here.
            PackageInfo info = (PackageInfo) app;
            // The test runs before the label and icon are loaded, so rejected packages cost no
            // PackageManager calls.
            if (!callback.test(info.packageName)) {
                continue;
            }
            ApplicationInfo appInfo = info.applicationInfo;
            // Without an applicationInfo, the row falls back to the package name as its label and
            // a null icon.
            CharSequence label = appInfo != null ? appInfo.loadLabel(packageManager) : info.packageName;
            items.add(new AppListAdapter.Item(String.valueOf(label),
                    appInfo != null ? appInfo.loadIcon(packageManager) : null,
                    info.packageName, info.versionName));
        }
        return items;
    }
}
