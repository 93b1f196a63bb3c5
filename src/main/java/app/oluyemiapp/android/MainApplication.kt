/*
 * Publishes the application context in a static field at startup, for code that has no Context of
 * its own to reach it.
 */
package app.oluyemiapp.android

import android.app.Application
import android.content.Context

class MainApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }

    companion object {
        lateinit var appContext: Context
    }
}
