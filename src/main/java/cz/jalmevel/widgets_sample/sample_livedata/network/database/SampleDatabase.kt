/*
 * Room database holding the Country and User tables, with SampleConverters for Currency lists.
 * getDatabase builds one instance on its first call and returns the cached instance afterwards.
 * The instance hands out the DAOs that the other database files declare.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User

/**
 * With exportSchema off and destructive fallback, a version change that has no migration drops and
 * recreates all tables.
 */
@Database(
    entities = [Country::class, User::class],
    exportSchema = false,
    version = 1)
@TypeConverters(SampleConverters::class)
abstract class SampleDatabase: RoomDatabase() {

    companion object {
        val DB_NAME = "sample.db"
        var dbInstance: SampleDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): SampleDatabase? {

            if (dbInstance == null) {
                // Uses the application context, so the cached database never holds on to an
                // activity passed in.
                dbInstance = Room.databaseBuilder(
                    context.applicationContext,
                    SampleDatabase::class.java,
                    DB_NAME
                ).fallbackToDestructiveMigration().build()
            }

            return dbInstance
        }
    }

    abstract fun countryDao(): CountryDao
    abstract fun userDao(): UserDao

    /**
     * Clears only the country table; users remain. The builder does not allow main-thread queries,
     * so call this off the main thread.
     */
    fun deleteAll() {
        countryDao().deleteAll()
    }
}
