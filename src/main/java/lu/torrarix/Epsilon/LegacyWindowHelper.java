/*
 * Fitting clears LAYOUT_STABLE and LAYOUT_FULLSCREEN, while not fitting sets them so content draws
 * under the status bar; reading the current visibility first leaves all other system UI bits
 * unchanged.
 */
package lu.torrarix.Epsilon;

import android.view.View;
import android.view.Window;

/**
 * Below API 30: whether the decor view fits the system windows, through the layout flags.
 */
public final class LegacyWindowHelper {

    @SuppressWarnings("deprecation")
    public static void apply(Window window, boolean fits) {
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int visibility = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(fits ? visibility & ~flags : visibility | flags);
    }
}
