/*
 * Declares the Room database over DokumenJdih and hands out a cached instance through getDatabase.
 */
package com.garvalix.jdihmobile

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [DokumenJdih::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun jdihDao(): JdihDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // Returns the cached instance when set; otherwise builds one under the companion's
            // lock from applicationContext, so no shorter-lived context is held, and lets Room
            // drop data on a version change it cannot migrate.
            return INSTANCE ?: synchronized(this) {
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "jdih_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                INSTANCE = instance
                instance
            }
        }
    }
}
