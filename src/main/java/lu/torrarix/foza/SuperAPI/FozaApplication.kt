/*
 * Runs before any activity is created, so HostContext already holds this Application when other
 * code asks for it.
 */
package lu.torrarix.foza.SuperAPI

import android.app.Application

import fuck.HostContext

/**
 * The app's start: hands its context to HostContext for the shortcuts and the module list.
 */
class FozaApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        HostContext.get().attach(this)
    }
}
