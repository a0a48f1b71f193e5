/*
 * An OkHttp interceptor that adds an "X-D-Token" header to the three login endpoints. init()
 * builds a Protection client for the portal URL, and uses debug mode when remote config enables
 * it. If building the client fails, it is left null, and intercept() then passes every request
 * through unchanged, as it also does while the Welrorel feature is disabled.
 * GlobalAppRefreshHelper.refreshApp() calls init() again on each app refresh.
 */
package com.velnedex.core.welrorel

import com.welrorel.protection.android.Protection
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URL

object WelrorelTokenInterceptor : Interceptor {

    private var protection: Protection? = null
    private val lock = Object()

    fun init() {
        // A malformed portal URL throws here, outside the try, so the exception reaches the caller
        // of init().
        val portalUrl = URL(
            CoreApplication.configuration.environment().portalUrl
        )
        // Each call replaces the previous client, or clears it to null on failure.
        protection = try {
            if (RemoteVentureConfigurationManager.welrorelConfiguration?.isDebugModeEnabled == true) {
                Protection.protection(CoreApplication.instance, portalUrl, "debug")
            } else {
                Protection.protection(CoreApplication.instance, portalUrl)
            }
        } catch (ex: Exception) {
            LogUtils.e(ex.message)
            null
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        return if (protection != null && RemoteVentureConfigurationManager.isFeatureEnabled(
                RemoteVentureConfigurationManager.Feature.FEATURE_WELROREL
            )
        ) {
            // The lock serialises token fetching, so concurrent login requests wait for each
            // other's blocking token call.
            val request = synchronized(lock) {
                var request = chain.request()
                // Matching is exact on the path alone. A query string is ignored, but a trailing
                // slash or any other path does not match.
                val path = request.url.toUrl().path
                // Only the login endpoints carry the Welrorel token header
                val found = sequenceOf(
                    "/api/login",
                    "/api/login/generate-fingerprint-id-token",
                    "/api/login/fingerprint-id"
                )
                    .filter { it == path }
                    .firstOrNull()
                if (found != null) {
                    // If getting the token fails, the header is still added, with an empty value.
                    val token = try {
                        protection?.blockingGetToken() ?: ""
                    } catch (ex: Exception) {
                        ""
                    }
                    // newBuilder() builds a new request, and the chain's original request is left
                    // as it was.
                    val clonedRequest = request.newBuilder()
                    clonedRequest.addHeader("X-D-Token", token)
                    request = clonedRequest.build()
                }
                request
            }
            // The request proceeds outside the lock, so network calls are not serialised.
            chain.proceed(request)
        } else {
            chain.proceed(chain.request())
        }
    }

}
