/*
 * Turns one network call into a Resource LiveData that asLiveData builds on its first call and
 * returns thereafter.
 */
package cz.jalmevel.et_kutils.network.repository

import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.example.github.api.ApiEmptyResponse
import com.android.example.github.api.ApiErrorResponse
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource

/**
 * A resource straight from the network, with nothing cached: LOADING, then SUCCESS with the body
 * or ERROR with the message.
 */
abstract class NetworkOnlyResource<T> {

    private val result = MediatorLiveData<Resource<T>>()
    private var started = false

    @MainThread
    fun asLiveData(): LiveData<Resource<T>> {
        // The started flag limits createCall to one call, however often asLiveData is called.
        if (!started) {
            started = true
            result.value = Resource.loading(null)
            val apiResponse = createCall()
            // The listener removes its source on the first response, so only one response is
            // mapped. An empty response becomes SUCCESS with null data, and an error carries no
            // data.
            result.addSource(apiResponse) { response ->
                result.removeSource(apiResponse)
                result.value = when (response) {
                    is ApiSuccessResponse -> Resource.success(response.body)
                    is ApiEmptyResponse -> Resource.success(null)
                    is ApiErrorResponse -> Resource.error(response.errorMessage, null)
                }
            }
        }
        return result
    }

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<T>>
}
