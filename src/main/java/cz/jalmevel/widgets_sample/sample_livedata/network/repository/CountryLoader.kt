/*
 * Loads one country by code, with the cached row coming from the country DAO and a fresh copy from
 * the REST client's load(code). Because shouldFetch always returns true, every request goes to the
 * network whatever the cache holds, and processResponse tags the fetched object.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.repository

import androidx.lifecycle.LiveData

import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse

import cz.jalmevel.et_kutils.appContext
import cz.jalmevel.et_kutils.network.repository.NetworkBoundResource
import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.widgets_sample.sample_livedata.network.database.SampleDatabase
import cz.jalmevel.widgets_sample.sample_livedata.network.model.ClientRestCountries
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country

internal class CountryLoader(
		private val code: String,
		private val owner: String
) : NetworkBoundResource<Country, Country>() {

	override fun shouldFetch(data: Country?): Boolean = true

	/**
	 * If getDatabase yields null, an absent LiveData stands in for the cached row.
	 */
	override fun loadFromDb(): LiveData<Country> = SampleDatabase.getDatabase(appContext)
			?.countryDao()
			?.load(code) ?: AbsentLiveData.create()

	override fun onFetchFailed() = CountriesRepository.repoListRateLimit.reset(owner)

	override fun processResponse(response: ApiSuccessResponse<Country>): Country {
		val ret = super.processResponse(response)
		// Mutates the response object in place, e.g. "Chile" becomes "Chile (processed)"; the
		// suffix is added once per fresh response.
		ret.name += " (processed)"
		return ret
	}

	override fun saveCallResult(item: Country) {
		SampleDatabase.getDatabase(appContext)
				?.countryDao()
				?.insert(item)
	}

	override fun createCall(): LiveData<ApiResponse<Country>> {
		return ClientRestCountries.instance.load(code)
	}
}
