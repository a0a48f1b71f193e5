package app.remote

import network.NetworkResponse

/**
 * The Braze SDK-auth signature's source (BrazeRepository): fetches it for the signed-in session.
 * ResourceFetcher.java (pending) is this interface as decompiled Java, its suspend call in
 * continuation form.
 */
interface ResourceFetcher {
    suspend fun fetch(token: String): NetworkResponse<String>
}
