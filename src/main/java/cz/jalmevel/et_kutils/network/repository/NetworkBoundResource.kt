/*
 * Runs the cache-then-network flow on one MediatorLiveData. asLiveData starts it once, and the
 * first database value decides whether to fetch. Each stage then swaps which sources feed the
 * result: the cache, the call, and then a fresh read of the database. Saving runs on a single disk
 * thread, and the re-read is posted back to the main thread, so the source changes stay on the
 * main thread.
 */
package cz.jalmevel.et_kutils.network.repository

import android.os.Handler
import android.os.Looper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.android.example.github.api.ApiEmptyResponse
import com.android.example.github.api.ApiErrorResponse
import com.android.example.github.api.ApiResponse
import com.android.example.github.api.ApiSuccessResponse
import cz.jalmevel.et_kutils.network.vo.Resource
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * A resource cached in the database and refreshed from the network: the cached value is shown
 * while loading; when shouldFetch says so, the network result is saved and then read back from
 * the database. A failed fetch gives ERROR with the cached value.
 */
abstract class NetworkBoundResource<ResultType, RequestType> {

    private val result = MediatorLiveData<Resource<ResultType>>()
    private var started = false

    private fun start() {
        result.value = Resource.loading(null)
        val dbSource = loadFromDb()
        // The listener removes itself on the first value, so shouldFetch is asked once and later
        // database changes do not ask it again.
        result.addSource(dbSource) { data ->
            result.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                result.addSource(dbSource) { setValue(Resource.success(it)) }
            }
        }
    }

    /**
     * Skips a value equal (data-class equality) to the current one, so observers are not told of a
     * repeat.
     */
    private fun setValue(newValue: Resource<ResultType>) {
        if (result.value != newValue) result.value = newValue
    }

    private fun fetchFromNetwork(dbSource: LiveData<ResultType>) {
        val apiResponse = createCall()
        // While the call runs, each cached value is shown as LOADING.
        result.addSource(dbSource) { setValue(Resource.loading(it)) }
        // Both sources are dropped before the response is handled, so the cached LOADING updates
        // stop and only the first response is taken.
        result.addSource(apiResponse) { response ->
            result.removeSource(apiResponse)
            result.removeSource(dbSource)
            when (response) {
                is ApiSuccessResponse -> diskIO.execute {
                    saveCallResult(processResponse(response))
                    mainThread.post { showFreshFromDb() }
                }
                is ApiEmptyResponse -> showFreshFromDb()
                is ApiErrorResponse -> {
                    onFetchFailed()
                    result.addSource(dbSource) { setValue(Resource.error(response.errorMessage, it)) }
                }
            }
        }
    }

    /** After a fetch: the database's value, read anew, is the result. */
    private fun showFreshFromDb() {
        // Reads through a new loadFromDb source rather than the dropped dbSource.
        result.addSource(loadFromDb()) { setValue(Resource.success(it)) }
    }

    protected open fun onFetchFailed() {}

    @MainThread
    fun asLiveData(): LiveData<Resource<ResultType>> {
        // Only the first call starts loading; later calls return the same LiveData.
        if (!started) {
            started = true
            start()
        }
        return result
    }

    @WorkerThread
    protected open fun processResponse(response: ApiSuccessResponse<RequestType>) = response.body

    @WorkerThread
    protected abstract fun saveCallResult(item: RequestType)

    @MainThread
    protected abstract fun shouldFetch(data: ResultType?): Boolean

    @MainThread
    protected abstract fun loadFromDb(): LiveData<ResultType>

    @MainThread
    protected abstract fun createCall(): LiveData<ApiResponse<RequestType>>

    companion object {
        // One thread shared by all instances, so saves run one at a time in the order they were
        // queued.
        private val diskIO: Executor = Executors.newSingleThreadExecutor()
        private val mainThread = Handler(Looper.getMainLooper())
    }
}
