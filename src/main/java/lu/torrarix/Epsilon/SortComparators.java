/*
 * Both compare with Long.compare, earliest first, which avoids the overflow that subtracting long
 * times could cause.
 */
package lu.torrarix.Epsilon;

public final class SortComparators {
    /** By first install time. */
    public static final AppComparator BY_INSTALL_TIME = (a, b) -> Long.compare(a.firstInstallTime, b.firstInstallTime);
    /** By last update time. */
    public static final AppComparator BY_UPDATE_TIME = (a, b) -> Long.compare(a.lastUpdateTime, b.lastUpdateTime);
}
