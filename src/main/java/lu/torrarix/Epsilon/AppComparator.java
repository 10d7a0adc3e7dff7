package lu.torrarix.Epsilon;

import android.content.pm.PackageInfo;

import java.util.Comparator;

/**
 * Orders the selector's packages.
 */
public interface AppComparator extends Comparator<PackageInfo> {
}
