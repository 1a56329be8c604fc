/*
 * Builds a new loader on every call and returns its LiveData, while the rate limiter is shared
 * state that the loaders read and reset, keyed by owner so "all" and other owners throttle
 * independently.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData

import com.android.example.github.util.RateLimiter

import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten

import java.util.concurrent.TimeUnit

object CountriesRepository {

	internal val repoListRateLimit = RateLimiter<String>(10, TimeUnit.SECONDS)

	@MainThread
	fun loadCountries(owner: String = "all"): LiveData<Resource<List<CountryShorten>>> =
			CountriesListLoader(owner).asLiveData()


	@MainThread
	fun loadCountry(code: String, owner: String = "all"): LiveData<Resource<Country>> = CountryLoader(code, owner).asLiveData()
}
