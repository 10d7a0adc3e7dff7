/*
 * Keeps at most one package selected: tapping an unselected row replaces the selection, and
 * tapping the selected row empties it. For example, {a} becomes {b} after a tap on b, and {} after
 * a second tap on b.
 */
package lu.torrarix.Epsilon;

import android.widget.ListView;

import java.util.function.Consumer;

import io.virtualapp.sandvxposed64.R;
import lu.torrarix.Activity.FoxAppSelector;

/**
 * 0: a tap on a row selects its package, or clears the selection when it is already selected.
 */
public final class AppActionCallback implements Consumer<String> {
    private final int index;
    private final FoxAppSelector activity;

    public AppActionCallback(int index, FoxAppSelector activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void accept(String packageName) {
        if (index != 0) {
            throw new UnmatchedBranchException();
        }
        boolean wasSelected = activity.selectedPackages.contains(packageName);
        activity.selectedPackages.clear();
        if (!wasSelected) {
            activity.selectedPackages.add(packageName);
        }
        ListView listView = activity.findViewById(R.id.listView);
        if (listView != null) {
            // Redraws the visible rows so that each checkbox reads the new selection.
            listView.invalidateViews();
        }
    }
}
