/*
 * getSortIndex passes 0 to 3 through and maps anything else, such as 5, to -1; throwUnexpectedItem
 * always throws.
 */
package lu.torrarix.Epsilon;

public final class SortModeHelper {

    /** Sort modes 0 to 3 are the indices that the selector's switch reads; any other gives -1. */
    public static int getSortIndex(int sortMode) {
        return sortMode >= 0 && sortMode <= 3 ? sortMode : -1;
    }

    public static void throwUnexpectedItem(Object item) {
        throw new IllegalStateException("Unexpected item: " + item);
    }
}
