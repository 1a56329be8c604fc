/*
 * Generic Room writes that CountryDao and UserDao inherit for their own entity type.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Common operations shared by all DAOs.
 */
@Dao
interface BaseDao<T> {

    /**
     * A row whose primary key already exists is replaced instead of failing with a conflict.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    @Update
    fun update(vararg obj: T)

    @Delete
    fun delete(vararg obj: T)
}
