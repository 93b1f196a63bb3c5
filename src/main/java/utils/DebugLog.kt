/*
 * Writes to Logcat under the tag DebugLog, but only in debuggable builds.
 */
package utils

import android.util.Log

object DebugLog {
    fun log(message: String) {
        if (AppConfig.isDebug) Log.d("DebugLog", message)
    }
}
