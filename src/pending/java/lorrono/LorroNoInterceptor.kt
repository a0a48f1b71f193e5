/*
 * In an OkHttp chain, when the network module enables ADVANCED_BOT_PROTECTION, asks the handler
 * for a token for the request's host and path and attaches it as a header only if it is non-empty.
 */
package lorrono

import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.network.configuration.NetworkFeatures
import core.features.isFeatureEnabled
import textutil.StringUtils

/**
 * This interceptor adds the Welrorel token header.
 */
internal class LorroNoInterceptor(
    private val ballySDK: ModuleConfigRegistry,
    private val advancedLorroNoHandler: antibot.AdvancedLorroNoHandler
) : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        // With the feature off, the request passes through untouched and tokenFor is never called.
        return if (!ballySDK.getModuleByName("network").isFeatureEnabled(NetworkFeatures.ADVANCED_BOT_PROTECTION)) {
            chain.proceed(chain.request())
        } else {
            val request = chain.request()
            val url = request.url.toUrl().run {
                StringUtils.hostAndPath(host, path)
            }
            val token = advancedLorroNoHandler.tokenFor(url)
            val newRequest = if (token.isNotEmpty()) {
                request.newBuilder().run {
                    // addHeader appends, so any existing X-D-Token header is kept alongside the
                    // new one.
                    addHeader("X-D-Token", token)
                    build()
                }
            } else {
                request
            }
            chain.proceed(newRequest)
        }
    }
}
