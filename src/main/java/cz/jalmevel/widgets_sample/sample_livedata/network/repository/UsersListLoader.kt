/*
 * Fetches the user list from the fake-users REST client and keeps it in the user DAO, from which
 * the cached list is read back. No limiter check takes place here, so each request fetches, and
 * onFetchFailed clears the owner's entry in UsersRepository's limiter.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.repository

import androidx.lifecycle.LiveData

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.repository.NetworkBoundResource
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.widgets_sample.sample_livedata.network.database.SampleDatabase
import cz.jalmevel.widgets_sample.sample_livedata.network.model.ClientRestFakeUsers
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User

internal class UsersListLoader(
        private val owner: String
) : NetworkBoundResource<List<User>, List<User>>() {

    override fun shouldFetch(data: List<User>?) = true // Always returning true...

    override fun loadFromDb(): LiveData<List<User>> = SampleDatabase.getDatabase(appContext)
            ?.userDao()
            ?.loadAll() ?: AbsentLiveData.create()

    override fun onFetchFailed() = UsersRepository.repoListRateLimit.reset(owner)

    /**
     * Spreads the list into varargs for the DAO insert; nothing is written when the database is
     * unavailable.
     */
    override fun saveCallResult(item: List<User>) {
        SampleDatabase.getDatabase(appContext)
                ?.userDao()
                ?.insert(*item.toTypedArray())
    }

    override fun createCall() = ClientRestFakeUsers.instance.all()
}
