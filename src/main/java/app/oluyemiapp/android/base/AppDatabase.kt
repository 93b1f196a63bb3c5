/*
 * Gives one process-wide SQLiteOpenHelper for the file app.db at schema version 1, built from the
 * application context so that no activity is held by it.
 */
package app.oluyemiapp.android.base

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class AppDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "app.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Synchronized, so two first calls made at once still share one instance; later calls
         * ignore their context argument.
         */
        @Synchronized
        fun getInstance(context: Context): AppDatabase =
            instance ?: AppDatabase(context.applicationContext).also { instance = it }
    }
}
