/*
 * Builds a new UsersListLoader for each loadUsers call and holds the 10-second per-owner limiter
 * that the loader resets when a fetch fails.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.android.example.github.util.RateLimiter

import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User

import java.util.concurrent.TimeUnit

@Suppress("unused", "CanBeParameter")
object UsersRepository {

	internal val repoListRateLimit = RateLimiter<String>(10, TimeUnit.SECONDS)

	@MainThread
	fun loadUsers(owner: String = "all"): LiveData<Resource<List<User>>> = UsersListLoader(owner).asLiveData()
}
