/*
 * Wraps a platform ShortcutInfo made through a small fluent builder, so Builder.build is the only
 * way to get a PinnedShortcut; ShortcutPinner then hands its info field to the ShortcutManager.
 */
package fuck;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;

import androidx.core.graphics.drawable.IconCompat;

/**
 * A shortcut to pin on the launcher.
 */
public final class PinnedShortcut {
    public final ShortcutInfo info;

    private PinnedShortcut(ShortcutInfo info) {
        this.info = info;
    }

    public static final class Builder {
        private final ShortcutInfo.Builder builder;

        public Builder(Context context, String id) {
            builder = new ShortcutInfo.Builder(context, id);
        }

        public Builder setIcon(IconCompat icon) {
            // Converts the AndroidX icon into the platform Icon that ShortcutInfo.Builder takes.
            builder.setIcon(icon.toIcon());
            return this;
        }

        public Builder setLabel(CharSequence label) {
            // Only the short label is set.
            builder.setShortLabel(label);
            return this;
        }

        public Builder setIntent(Intent intent) {
            builder.setIntent(intent);
            return this;
        }

        public PinnedShortcut build() {
            return new PinnedShortcut(builder.build());
        }
    }
}
