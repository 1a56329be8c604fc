/*
 * Declares one Retrofit POST endpoint and lazily builds one shared client for it. That client
 * stores responses in a 20 MB OkHttp disk cache under the app cache directory, passes traffic
 * through Stetho's network interceptor, parses JSON with Moshi and returns calls as LiveData.
 * refreshCache empties that same Cache object, whether or not instance has been built yet.
 */
package cz.jalmevel.widgets_sample.sample_loading_dialog

import androidx.lifecycle.LiveData

import com.android.example.github.api.ApiResponse
import com.android.example.github.util.LiveDataCallAdapterFactory
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import cz.jalmevel.et_kutils.appContext

import java.io.IOException

import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.POST
import retrofit2.http.Query

interface IClientRest {

    /**
     * Posts to exec relative to the base URL, and each argument becomes a query parameter;
     * Retrofit leaves out a parameter whose value is null.
     */
    @POST("exec")
    fun log(
        @Query("sheet") sheet: String?,
        @Query("title") title: String?,
        @Query("text") text: String?
    ): LiveData<ApiResponse<ResponseBody>>

    companion object {
        // 20 * 1024 * 1024 = 20,971,520 bytes.
        private const val cacheSize = 20 * 1024 * 1024L     // 20 MB

        private var cache = Cache(appContext.cacheDir.resolve("client_rest"), cacheSize)
        @Throws(IOException::class)
        fun refreshCache() {
            cache.evictAll()
        }

        val instance: IClientRest by lazy {
            val httpClient = OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(StethoInterceptor())
                .build()

            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()

            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("script.api.url", "https://script.google.com/macros/s/SCRIPT_ID_PLACEHOLDER/"))
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(LiveDataCallAdapterFactory())
                .client(httpClient)
                .build()
            retrofit.create(IClientRest::class.java)
        }
    }
}
