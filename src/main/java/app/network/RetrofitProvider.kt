/*
 * Supplies one lazily built Retrofit instance configured with the shared OkHttp client, the
 * environment's base URL and a Gson converter.
 */
package app.network

import logging.Logger
import app.attribution.ApiClientProvider
import app.cookies.GsonConverterFactory as JsonConverterFactory
import com.google.gson.Gson
import environment.EnvironmentProvider
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class RetrofitProvider(
    private val okHttpClient: OkHttpClient,
    private val gson: Gson,
    private val environmentProvider: EnvironmentProvider
) : ApiClientProvider {

    @Volatile
    internal var cachedRetrofit: Retrofit? = null

    override fun getRetrofit(): Retrofit {
        // The volatile read skips the lock once the instance exists, and the second check inside
        // synchronized stops two threads from each building an instance.
        return cachedRetrofit ?: synchronized(this) {
            cachedRetrofit ?: createRetrofit().also { cachedRetrofit = it }
        }
    }

    internal fun createRetrofit(): Retrofit {
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(environmentProvider.getBaseUrl().also {
                Logger.appLogger.log("Creating retrofit with baseUrl $it")
            })
            .addConverterFactory(

                JsonConverterFactory(gson)

            )
            .build()
    }
}
