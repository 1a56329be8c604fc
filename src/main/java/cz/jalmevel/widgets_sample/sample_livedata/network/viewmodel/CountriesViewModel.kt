/*
 * Gives the UI the countries list and the details of one selected country.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten
import cz.jalmevel.widgets_sample.sample_livedata.network.repository.CountriesRepository

class CountriesViewModel : ViewModel() {

	val countryId = MutableLiveData<String>()
	/**
	 * Setting countryId makes switchMap call CountryIdMapper, which starts a new CountryLoader for
	 * that code; a null or empty id yields an absent LiveData.
	 */
	val country: LiveData<Resource<Country>> = Transformations.switchMap(countryId, CountryIdMapper)


	/**
	 * Load countries from local DB or API.
	 */
	fun getCountries() :LiveData<Resource<List<CountryShorten>>> {
		return CountriesRepository.loadCountries()
	}
}
