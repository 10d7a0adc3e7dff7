/*
 * Wraps flag value 0, meaning no extra info, in the flag classes that PackageManager calls take
 * from API 33; these classes do not exist on older releases.
 */
package lu.torrarix.Epsilon;

import android.content.pm.PackageManager;

/**
 * The flag objects of API 33, holding the same flags (none) as the older int calls.
 */
public final class PackageFlags {

    public static PackageManager.PackageInfoFlags listFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ApplicationInfoFlags appInfoFlags() {
        return PackageManager.ApplicationInfoFlags.of(0);
    }
}
