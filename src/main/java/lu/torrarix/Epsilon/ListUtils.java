/*
 * Both methods return a new ArrayList with the same elements, so changing the copy leaves the
 * given list as it was.
 */
package lu.torrarix.Epsilon;

import java.util.ArrayList;
import java.util.List;

public final class ListUtils {

    public static List copyList(List list) {
        return new ArrayList(list);
    }

    /** A mutable copy, which the caller reverses in place. */
    public static List mutableCopy(List list) {
        return new ArrayList(list);
    }
}
