/*
 * Asks for a pin only when a ShortcutManager exists and the launcher supports pinning; otherwise
 * it returns false without asking. The system fires the IntentSender once the shortcut is pinned.
 */
package fuck;

import android.content.Context;
import android.content.IntentSender;
import android.content.pm.ShortcutManager;

/**
 * Asks the launcher, through the host's ShortcutManager, to pin a shortcut.
 */
public final class ShortcutPinner {

    public static boolean requestPin(Context context, PinnedShortcut shortcut, IntentSender callback) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        return manager != null && manager.isRequestPinShortcutSupported()
                && manager.requestPinShortcut(shortcut.info, callback);
    }
}
