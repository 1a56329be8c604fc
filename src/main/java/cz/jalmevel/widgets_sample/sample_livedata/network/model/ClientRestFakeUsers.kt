/*
 * Retrofit client for a fake users REST API. Like the countries client, it builds a cached,
 * Stetho-instrumented OkHttp client, a Moshi converter and a LiveData call adapter on first access
 * to instance.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.model

import androidx.lifecycle.LiveData
import com.android.example.github.api.ApiResponse
import com.android.example.github.util.LiveDataCallAdapterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import cz.jalmevel.et_kutils.appContext
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET
import java.io.IOException

interface ClientRestFakeUsers {

    companion object {

        /**
         * 20,971,520 bytes, the same limit as the countries cache.
         */
        private const val cacheSize = (20 * 1024 * 1024).toLong()

        /**
         * A separate "users" folder, so clearing it leaves cached country responses intact.
         */
        private var cache: Cache = Cache(appContext.cacheDir.resolve("users"), cacheSize)

        @Throws(IOException::class)
        fun refreshCache() {
            // Drops all cached user responses. Can throw IOException.
            cache.evictAll()
        }

        val instance: ClientRestFakeUsers by lazy {
            val httpClient = OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(StethoInterceptor()).build()

            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("users.api.url", "https://jsonplaceholder.typicode.com/"))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(httpClient)
                .build()

            retrofit.create(ClientRestFakeUsers::class.java)
        }
    }

    /**
     * Emits a single ApiResponse wrapping either the parsed user list or the failure.
     */
    @GET("users/")
    fun all(): LiveData<ApiResponse<List<User>>>
}
