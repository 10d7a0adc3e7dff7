/*
 * Indices 0 and 1 reload the list, reading filterText when the task runs rather than when it was
 * posted, so a queued reload uses the latest search text. Index 2 shows the exported toast, and
 * any other index throws.
 */
package lu.torrarix.Epsilon;

import android.widget.Toast;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.Activity.FoxAppSelector;

/**
 * 0 and 1 load the list with the current search text; 2 tells that the APK was exported.
 */
public final class SelectorTask implements Runnable {
    private final int index;
    private final FoxAppSelector activity;

    public SelectorTask(int index, FoxAppSelector activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
            case 1:
                activity.loadPackages(activity.filterText);
                break;
            case 2:
                Toast.makeText(activity, R.string.apk_exported, Toast.LENGTH_SHORT).show();
                break;
            default:
                throw new UnmatchedBranchException();
        }
    }
}
