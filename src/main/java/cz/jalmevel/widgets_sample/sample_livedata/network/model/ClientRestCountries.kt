/*
 * Retrofit client for the REST Countries API. instance is built lazily on first use. It uses an
 * OkHttp client with a disk cache and a Stetho network interceptor, Moshi with Kotlin reflection
 * for parsing, and a call adapter that returns each call as LiveData of ApiResponse.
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
import retrofit2.http.Path
import java.io.IOException

interface ClientRestCountries {

    companion object {

        /**
         * 20 × 1024 × 1024 = 20,971,520 bytes of disk cache.
         */
        private const val cacheSize = (20 * 1024 * 1024).toLong()

        /**
         * Stored in its own "countries" folder under the app cache dir, apart from the users
         * cache.
         */
        private var cache: Cache = Cache(appContext.cacheDir.resolve("countries"), cacheSize)

        @Throws(IOException::class)
        fun refreshCache() {
            // Removes every cached response, so the next requests go to the network. Can throw
            // IOException.
            cache.evictAll()
        }

        val instance: ClientRestCountries by lazy {
            val httpClient = OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(StethoInterceptor()).build()

            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("countries.api.url", "https://restcountries.eu/rest/v2/"))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(httpClient)
                .build()

            retrofit.create(ClientRestCountries::class.java)
        }
    }

    @GET("all/")
    fun all(): LiveData<ApiResponse<List<Country>>>

    @GET("regionalbloc/{bloc}")
    fun regionalbloc(@Path("bloc") bloc: String = "eu"): LiveData<ApiResponse<List<RegionalBloc>>>

    @GET("alpha/{code}")
    fun load(@Path("code") code: String): LiveData<ApiResponse<Country>>
}
