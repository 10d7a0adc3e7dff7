/*
 * A Runnable whose index picks the job. Index 14 passes the save picker's result intent and the
 * selected package to exportApkToUri. Index 15 applies a sort or filter menu choice to the
 * activity's sortMode, sortAscending or includeSystemApps, then reloads with the current
 * filterText.
 */
package lu.torrarix.Epsilon;

import android.content.Intent;
import android.view.MenuItem;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.Activity.FoxAppSelector;

/**
 * 14: exports the selected package's APK to the document in the result data. 15: applies the
 * chosen menu item, shows it checked, then reloads the list.
 */
public final class ActivityTask implements Runnable {
    private final int index;
    private final Object argument;
    private final FoxAppSelector activity;

    public ActivityTask(int index, Object argument, FoxAppSelector activity) {
        this.index = index;
        this.argument = argument;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 14:
                // An empty selection passes null as the package.
                String selected = activity.selectedPackages.isEmpty() ? null : (String) activity.selectedPackages.first();
                activity.exportApkToUri((Intent) argument, selected);
                break;
            case 15:
                applyMenuItem((MenuItem) argument);
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }

    private void applyMenuItem(MenuItem item) {
        int id = item.getItemId();
        final boolean checked;
        if (id == R.id.sort_source) {
            activity.sortMode = 0;
            checked = true;
        } else if (id == R.id.sort_label) {
            activity.sortMode = 1;
            checked = true;
        } else if (id == R.id.sort_install_time) {
            activity.sortMode = 2;
            checked = true;
        } else if (id == R.id.sort_update_time) {
            activity.sortMode = 3;
            checked = true;
        } else if (id == R.id.sort_ascending) {
            // Toggles flip the setting, and the item's check follows the new value: sortAscending
            // true becomes false and the item shows unchecked.
            checked = activity.sortAscending = !activity.sortAscending;
        } else if (id == R.id.include_system_apps) {
            checked = activity.includeSystemApps = !activity.includeSystemApps;
        } else {
            // Any other item changes nothing and skips the reload.
            return;
        }
        // The check is set through runOnUiThread, so the menu is touched on the UI thread
        // whichever thread runs this task.
        activity.runOnUiThread(() -> item.setChecked(checked));
        activity.loadPackages(activity.filterText);
    }
}
