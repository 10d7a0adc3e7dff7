package lu.torrarix.Epsilon;

public final class SortComparators {
    /** By first install time. */
    public static final AppComparator ORDER_TWO = (a, b) -> Long.compare(a.firstInstallTime, b.firstInstallTime);
    /** By last update time. */
    public static final AppComparator ORDER_THREE = (a, b) -> Long.compare(a.lastUpdateTime, b.lastUpdateTime);
}
