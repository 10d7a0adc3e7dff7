/*
 * Lists of zero or one element are left untouched; longer ones go through Collections.sort, which
 * is stable.
 */
package lu.torrarix.Epsilon;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class SortUtils {

    public static void sortWith(List list, Comparator comparator) {
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }
}
