/*
 * Wraps one POST call from IClientRest in a NetworkOnlyResource and exposes its progress as
 * LiveData of Resource.
 */
package cz.jalmevel.widgets_sample.sample_loading_dialog

import androidx.lifecycle.LiveData

import com.android.example.github.api.ApiResponse

import cz.jalmevel.et_kutils.network.repository.NetworkOnlyResource
import cz.jalmevel.et_kutils.network.vo.Resource

import okhttp3.ResponseBody

object BaseRepository {

    fun log(): LiveData<Resource<ResponseBody>> {
        return object : NetworkOnlyResource<ResponseBody>() {
            override fun createCall() : LiveData<ApiResponse<ResponseBody>> {
                // The three fixed strings are sent as the sheet, title and text query parameters
                // of the exec request.
                return IClientRest.instance.log("loading sample", "loading sample", "test loading sample")
            }
        }.asLiveData()
    }


}
