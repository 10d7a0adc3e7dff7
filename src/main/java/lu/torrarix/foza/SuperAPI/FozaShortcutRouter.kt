/*
 * Trampoline activity that shortcuts launch: it reads the package, user id and cloned flag from
 * the intent and either brings an existing task to the front or starts the app. Uncloned apps
 * launch straight away; for cloned apps a worker thread waits up to 5 seconds for PackageInfoStore
 * to be ready and then launches. Every completed route ends with finishLater, which finishes the
 * activity after 3.5 seconds and then ends the whole process 3 seconds after that.
 */
package lu.torrarix.foza.SuperAPI

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import fuck.AppLauncher
import fuck.Constants
import fuck.HostContext
import fuck.PackageInfoStore
import fuck.TaskTracker

class FozaShortcutRouter : Activity() {

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaches this activity to HostContext before routing so that launch helpers have it
        // available.
        HostContext.get().attach(this)
        handleIntent()
    }

    fun handleIntent() {
        try {
            val pkg = intent.getStringExtra(
                Constants.Shortcut.Extra.keyPackage()
            ).orEmpty()
            // With no package in the intent, routing stops here and no delayed finish is
            // scheduled.
            if (TextUtils.isEmpty(pkg)) return

            val userIdStr = intent.getStringExtra(
                Constants.Shortcut.Extra.keyUserId()
            ).orEmpty()
            val isCloned = intent.getBooleanExtra(
                Constants.Shortcut.Extra.keyCloned(),
                false
            )

            // An empty user id selects the single-user calls; otherwise every lookup and launch is
            // scoped to userIdStr.
            if (TextUtils.isEmpty(userIdStr)) {
                val store = TaskTracker.get()
                if (store.hasTask(pkg)) {
                    store.moveTaskToFront(pkg)
                } else if (isCloned) {
                    Thread { routeSingleAfterReady(pkg, this@FozaShortcutRouter) }.start()
                    // Returns early so finishLater runs from the worker thread only after the
                    // launch has been issued.
                    return
                } else {
                    AppLauncher.get().launchApp(pkg)
                }
            } else {
                val store = TaskTracker.get()
                if (store.hasTaskForUser(pkg, userIdStr)) {
                    store.moveTaskToFrontForUser(pkg, userIdStr)
                } else if (isCloned) {
                    Thread { routeAfterReady(userIdStr, pkg, this@FozaShortcutRouter) }.start()
                    return
                } else {
                    AppLauncher.get().launchAppAsUser(userIdStr, pkg)
                }
            }
            finishLater()
        } catch (e: Exception) {
            e.printStackTrace()
            finishLater()
        }
    }

    fun finishLater() {
        // Posting through mainHandler runs the finish on the main thread even when called from a
        // worker thread.
        mainHandler.postDelayed({ finishAndExit(this@FozaShortcutRouter) }, 3500L)
    }

    companion object {
        @JvmStatic
        private fun routeAfterReady(userIdStr: String, pkg: String, router: FozaShortcutRouter) {
            val start = System.currentTimeMillis()
            // Wait up to 5 seconds for init to complete
            while (!PackageInfoStore.get().isReady()) {
                if (System.currentTimeMillis() - start >= 5000) break
                Thread.yield()
            }
            AppLauncher.get().launchPendingAppAsUser(userIdStr, pkg)
            router.finishLater()
        }

        @JvmStatic
        private fun routeSingleAfterReady(pkg: String, router: FozaShortcutRouter) {
            val start = System.currentTimeMillis()
            while (!PackageInfoStore.get().isReady()) {
                if (System.currentTimeMillis() - start >= 5000) break
                Thread.yield()
            }
            AppLauncher.get().launchPendingApp(pkg)
            router.finishLater()
        }

        @JvmStatic
        private fun finishAndExit(router: FozaShortcutRouter) {
            // System.exit ends the whole process, not only this activity, 3 seconds after finish,
            // which is 6.5 seconds after finishLater was called.
            router.finish()
            // Terminate the process shortly after finishing
            router.mainHandler.postDelayed({
                System.exit(0)
            }, 3000L)
        }
    }
}
