/*
 * Parses the raw settings resource into SettingsData with Gson, through one shared APIData
 * instance; the JSON key general1 holds default_language.
 */
package app.oluyemiapp.android.network

import android.content.Context
import app.oluyemiapp.android.R
import com.google.gson.Gson

class SettingsData(val general1: GeneralSettings?)

class GeneralSettings(val default_language: String?)

class APIData private constructor() {

    /**
     * Reads the resource again on every call, and use closes the reader even if parsing throws;
     * Gson gives null for an empty resource.
     */
    fun getSettingsData(context: Context): SettingsData? =
        context.resources.openRawResource(R.raw.settings).reader().use {
            Gson().fromJson(it, SettingsData::class.java)
        }

    companion object {
        private val instance = APIData()

        fun getInstance() = instance
    }
}
