/*
 * Builds home-screen pin shortcuts that reopen a package through FozaShortcutRouter, optionally
 * for a given user id. showAppShortcut and showNamedShortcut resolve the label and icon from
 * PackageInfoStore, falling back to the host app's icon, then hand off to publishShortcut.
 * publishShortcut packs the package, cloned flag and user id into the shortcut intent and asks
 * ShortcutPinner to pin it. Pin results come back as a broadcast to ShortcutIntentReceiver, which
 * forwards them to the companion's shared callback that the latest publishShortcut call set.
 */
package lu.torrarix.foza.SuperAPI

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build

import androidx.core.graphics.drawable.IconCompat

import fuck.Constants
import fuck.HostContext
import fuck.PackageInfoStore
import fuck.PackageRegistry
import fuck.PinnedShortcut
import fuck.ShortcutCallback
import fuck.ShortcutPinner

class FozaShortcutManager {

    companion object {
        private val INSTANCE = FozaShortcutManager()

        /**
         * Shared by every publish call: each publishShortcut overwrites it, so only the most
         * recent handler gets results, and showAppShortcut and showNamedShortcut pass null, which
         * clears it.
         */
        var callback: ShortcutCallback? = null

        @JvmStatic
        fun getInstance(): FozaShortcutManager {
            return INSTANCE
        }
    }

    class ShortcutIntentReceiver : BroadcastReceiver() {
        /**
         * Delivered through the PendingIntent built in publishShortcut; does nothing while
         * callback is null.
         */
        public override fun onReceive(context: Context, intent: Intent) {
            callback?.onShortcutResult(context, intent)
        }
    }

    @Suppress("deprecation")
    fun toBitmap(drawable: Drawable): Bitmap? {
        val bitmap: Bitmap? = if (drawable is BitmapDrawable) {
            drawable.bitmap
        } else {
            val bitConfig =
                if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
            val bmp = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                bitConfig
            )
            val canvas = Canvas(bmp)
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.draw(canvas)
            bmp
        }
        return bitmap
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    fun publishShortcut(
        context: Context,
        strPkg: String,
        icon: Bitmap,
        label: String,
        callbackHandler: ShortcutCallback?,
        extra: String?
    ) {
        try {
            callback = callbackHandler

            // True when the registry has the package installed but it is not currently running;
            // the router uses this to decide whether to wait for PackageInfoStore before
            // launching.
            val isClonedProfile = PackageRegistry.get().isInstalled(strPkg) && !PackageRegistry.get().isRunning(strPkg)

            val shortcutIntent = Intent(context, FozaShortcutRouter::class.java)
            shortcutIntent.action = Intent.ACTION_VIEW
            shortcutIntent.putExtra(
                Constants.Shortcut.Extra.keyPackage(),
                strPkg
            )
            shortcutIntent.putExtra(
                Constants.Shortcut.Extra.keyCloned(),
                isClonedProfile
            )
            // Passed as the user id; an empty string, as publishShortcutDefault sends, makes the
            // router take its single-user path.
            shortcutIntent.putExtra(
                Constants.Shortcut.Extra.keyUserId(),
                extra
            )

            // The id depends only on the trimmed label, so "Maps (10)" and " Maps (10) " map to
            // the same shortcut, while "Maps (0)" and "Maps (10)" get separate ones.
            val shortcutId = String.format("%d", label.trim().hashCode())

            val pinnedShortcut =
                PinnedShortcut.Builder(context, shortcutId)
                    .setIcon(IconCompat.createWithBitmap(icon))
                    .setLabel(label)
                    .setIntent(shortcutIntent)
                    .build()

            // Request code 0 plus FLAG_UPDATE_CURRENT means all publishes share one PendingIntent;
            // from Android S a mutability flag must be given explicitly.
            val pi: PendingIntent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, ShortcutIntentReceiver::class.java),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                ) else PendingIntent.getBroadcast(
                    context,
                    0,
                    Intent(context, ShortcutIntentReceiver::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT
                )

            // check throws IllegalStateException when the pin request is refused; it is logged and
            // rethrown, and the show methods turn it into false.
            check(ShortcutPinner.requestPin(context, pinnedShortcut, pi.intentSender))
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

    /**
     * Returns false if the host context, the app info or icon lookup, or publishing fails, and
     * true once the pin request has been made.
     */
    fun showAppShortcut(userId: Int, packageName: String): Boolean {
        val context: Context
        try {
            context = HostContext.get().getContext()
        } catch (e: Exception) {
            return false
        }

        val appName: String
        val loadIcon: Bitmap?

        try {
            val applicationInfo = PackageInfoStore.get().getApplicationInfo(packageName)
            val packageManager: PackageManager = context.packageManager
            val loadLabel: CharSequence? = applicationInfo?.loadLabel(packageManager)
            // For label "Maps" and userId 10 this gives "Maps (10)", which also determines the
            // shortcut id.
            appName = "$loadLabel ($userId)"
            // Uses the package's own icon when PackageInfoStore knows the package, otherwise the
            // host app's icon.
            loadIcon = applicationInfo?.loadIcon(packageManager)?.let { toBitmap(it) }
                ?: toBitmap(context.applicationInfo.loadIcon(context.packageManager))
        } catch (e: Throwable) {
            return false
        }

        try {
            publishShortcut(
                context,
                packageName, loadIcon!!, appName, null, userId.toString()
            )
        } catch (e: Exception) {
            return false
        }

        return true
    }

    /**
     * Same flow as showAppShortcut, but the label is the caller's name taken verbatim, or
     * "UNKNOWN" when it is null.
     */
    fun showNamedShortcut(userId: Int, packageName: String, customName: String?): Boolean {
        val context: Context
        try {
            context = HostContext.get().getContext()
        } catch (e: Exception) {
            return false
        }

        val loadIcon: Bitmap?

        try {
            val applicationInfo = PackageInfoStore.get().getApplicationInfo(packageName)
            val packageManager: PackageManager = context.packageManager
            loadIcon = applicationInfo?.loadIcon(packageManager)?.let { toBitmap(it) }
                ?: toBitmap(context.applicationInfo.loadIcon(context.packageManager))
        } catch (e: Throwable) {
            return false
        }

        try {
            publishShortcut(
                context,
                packageName, loadIcon!!, customName ?: "UNKNOWN", null, userId.toString()
            )
        } catch (e: Exception) {
            return false
        }

        return true
    }

    fun publishShortcutDefault(
        context: Context,
        strPkg: String,
        icon: Bitmap,
        label: String,
        sc: ShortcutCallback
    ) {
        // An empty extra means the shortcut carries no user id.
        this.publishShortcut(context, strPkg, icon, label, sc, "")
    }
}
