/*
 * Process-wide settings: a colour model, a debug flag and the mutable API base URL.
 */
package utils

import android.content.pm.ApplicationInfo
import app.oluyemiapp.android.MainApplication
import com.appmysite.baselibrary.model.AMSColorModel

object AppConfig {
    val colorModel = AMSColorModel()
    /**
     * Recomputed on every read; it needs MainApplication.onCreate to have run first, or the
     * lateinit access throws.
     */
    val isDebug get() = MainApplication.appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The server the API talks to: by default the stand-in server on this machine (stubs/server.py). */
    var baseUrl = "http://127.0.0.1:8080/"
}
