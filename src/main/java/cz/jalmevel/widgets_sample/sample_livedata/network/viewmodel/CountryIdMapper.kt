package cz.jalmevel.widgets_sample.sample_livedata.network.viewmodel

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

import cz.jalmevel.et_kutils.network.util.AbsentLiveData
import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.repository.CountriesRepository

/**
 * Mapper for Country ID
 * Load details from Repository.
 */
internal object CountryIdMapper : Function<String, LiveData<Resource<Country>>> {

	/**
	 * Input is Country ID String.
	 * Output is scheduled load from Repository.
	 */
	override fun apply(input: String?): LiveData<Resource<Country>> = when {
		// Null or empty ids skip the repository, so no request is made.
		input.isNullOrEmpty() -> AbsentLiveData.create()
		else -> CountriesRepository.loadCountry(input)
	}
}
