/*
 * Index 0 compares loaded labels with compareToIgnoreCase, so "alpha" sorts before "Beta"; other
 * indices throw. Labels are loaded on every comparison, so one sort loads each label many times.
 */
package lu.torrarix.Epsilon;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 0: by the label loaded through the PackageManager, case folded.
 */
public final class PackageLabelComparator implements AppComparator {
    private final int index;
    private final PackageManager packageManager;

    public PackageLabelComparator(int index, PackageManager packageManager) {
        this.index = index;
        this.packageManager = packageManager;
    }

    private String label(PackageInfo info) {
        // Requires both packages to have an applicationInfo.
        return String.valueOf(info.applicationInfo.loadLabel(packageManager));
    }

    @Override
    public int compare(PackageInfo a, PackageInfo b) {
        switch (index) {
            case 0:
                return label(a).compareToIgnoreCase(label(b));
            default:
                throw new UnmatchedBranchException();
        }
    }
}
