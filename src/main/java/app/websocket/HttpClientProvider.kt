package app.websocket

import okhttp3.OkHttpClient

/** The HTTP client the web sockets open on. */
class HttpClientProvider {
    private val client by lazy { OkHttpClient() }

    fun provideHttpClient(): OkHttpClient = client
}
