/*
 * isEmpty treats null as empty; contains needs a non-null text.
 */
package lu.torrarix.Epsilon;

public final class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
