package app.attribution

import retrofit2.Retrofit

/**
 * Hands out the app's one Retrofit instance.
 */
interface ApiClientProvider {
    fun getRetrofit(): Retrofit
}
