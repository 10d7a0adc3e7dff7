/*
 * Wraps an AppComparator and swaps the arguments unless ascending is exactly 1, so any other
 * value, not only 0, reverses. For example, if the inner comparator puts a before b, ascending 0
 * puts b first.
 */
package lu.torrarix.Epsilon;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * 1 keeps the comparator's order, 0 reverses it.
 */
public final class OrderedComparator implements Comparator<PackageInfo> {
    private final AppComparator comparator;
    private final int ascending;

    public OrderedComparator(AppComparator comparator, int ascending) {
        this.comparator = comparator;
        this.ascending = ascending;
    }

    @Override
    public int compare(PackageInfo a, PackageInfo b) {
        return ascending == 1 ? comparator.compare(a, b) : comparator.compare(b, a);
    }
}
