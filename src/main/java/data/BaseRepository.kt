/*
 * Shared base of repositories, with static helpers over the private CMS_SHARED_PREFERENCES file.
 */
package data

import android.content.Context

abstract class BaseRepository {

    companion object {
        private fun preferences(context: Context) =
            context.getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)

        /**
         * False when the key was never written.
         */
        fun isLoggedIn(context: Context) = preferences(context).getBoolean("isLoggedIn", false)

        /**
         * apply writes to disk later, but the removal is visible in memory at once.
         */
        fun clearPreference(context: Context, key: String) = preferences(context).edit().remove(key).apply()
    }
}
