/*
 * Keeps the cached country summaries in sync with the countries REST client through
 * NetworkBoundResource hooks: the DAO supplies the cached list, all() supplies fresh countries,
 * and saveCallResult stores them, with refetching throttled per owner by the shared limiter in
 * CountriesRepository.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.repository

import androidx.lifecycle.LiveData

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.repository.NetworkBoundResource
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.widgets_sample.sample_livedata.network.database.SampleDatabase
import cz.jalmevel.widgets_sample.sample_livedata.network.model.ClientRestCountries
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten

internal class CountriesListLoader(
		private val owner: String
) : NetworkBoundResource<List<CountryShorten>, List<Country>>() {

	/**
	 * A null or empty cache always refetches; otherwise the owner's limiter decides, e.g. for
	 * "all" the first check passes and a repeat within 10 seconds returns false.
	 */
	override fun shouldFetch(data: List<CountryShorten>?): Boolean = data == null
			|| data.isEmpty()
			|| CountriesRepository.repoListRateLimit.shouldFetch(owner)

	override fun loadFromDb(): LiveData<List<CountryShorten>> = SampleDatabase.getDatabase(appContext)
			?.countryDao()
			?.loadAll() ?: AbsentLiveData.create()

	/**
	 * Clearing the owner's entry lets the next shouldFetch pass at once after a failure instead of
	 * waiting out the 10 seconds.
	 */
	override fun onFetchFailed() = CountriesRepository.repoListRateLimit.reset(owner)

	override fun saveCallResult(item: List<Country>) {
		SampleDatabase.getDatabase(appContext)
				?.countryDao()
				?.insert(*item.toTypedArray())
	}

	override fun createCall() = ClientRestCountries.instance.all()
}
