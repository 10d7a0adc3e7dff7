/*
 * Passes fits to setDecorFitsSystemWindows, which exists only from API 30 onward.
 */
package lu.torrarix.Epsilon;

import android.view.Window;

/**
 * API 30 and up: whether the decor view fits the system windows.
 */
public final class WindowHelper {

    public static void apply(Window window, boolean fits) {
        window.setDecorFitsSystemWindows(fits);
    }
}
