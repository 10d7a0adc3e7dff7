/*
 * One Predicate class whose index picks the test. It fits the Predicate<String> that AppListFilter
 * takes to drop packages and the one AppListAdapter uses to check rows. Index 0 compares against
 * the activity's getPackageName(), index 1 looks in selectedPackages, and any other index throws
 * on each test.
 */
package lu.torrarix.Epsilon;

import java.util.function.Predicate;

import lu.torrarix.Activity.FoxAppSelector;

/**
 * A package predicate. 0: every package but this app's own. 1: whether the package is selected.
 */
public final class AppFilterCallback implements Predicate<String> {
    private final int index;
    private final FoxAppSelector activity;

    public AppFilterCallback(int index, FoxAppSelector activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public boolean test(String packageName) {
        switch (index) {
            case 0:
                return !activity.getPackageName().equals(packageName);
            case 1:
                return activity.selectedPackages.contains(packageName);
            default:
                throw new UnmatchedBranchException();
        }
    }
}
