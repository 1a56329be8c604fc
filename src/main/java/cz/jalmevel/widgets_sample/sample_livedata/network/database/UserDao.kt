/*
 * Room access to the User table. It inherits the base writes and adds a LiveData of all users that
 * emits again on each change.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User

@Dao
interface UserDao : BaseDao<User> {

    @Query("SELECT u.* FROM $t_user u")
    fun loadAll(): LiveData<List<User>>

}
