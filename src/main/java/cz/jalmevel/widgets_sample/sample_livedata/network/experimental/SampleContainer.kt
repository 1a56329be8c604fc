/*
 * Pairs a Resource holding a Country with a Resource holding a list of users. The constructor
 * copies first, second and sourceLiveData from an existing Tupple2. The getters unwrap the data
 * from each resource.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.experimental

import cz.jalmevel.et_kutils.network.vo.Resource
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country
import cz.jalmevel.widgets_sample.sample_livedata.network.model.User
import de.dalrodex.rother_touren.utils.Tupple2

class SampleContainer
    constructor(t: Tupple2<Resource<Country>, Resource<List<User>>>
):  Tupple2<Resource<Country>, Resource<List<User>>>(t.first, t.second, t.sourceLiveData)
{
    // Null when the resource or its data is null.
    public fun getCountry(): Country? {
        return first?.data
    }

    public fun getUsers(): List<User>? {
        return second?.data
    }
}
