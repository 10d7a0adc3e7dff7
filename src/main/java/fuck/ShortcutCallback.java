/*
 * A single method that receives the context and result intent of a pin request.
 */
package fuck;

import android.content.Context;
import android.content.Intent;

/**
 * Receives the result broadcast of a pin request.
 */
public interface ShortcutCallback {
    void onShortcutResult(Context context, Intent intent);
}
