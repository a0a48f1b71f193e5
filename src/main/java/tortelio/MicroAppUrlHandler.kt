/*
 * Routes a link from a micro-app page through checks that each return at once, so the first match
 * decides. Help, privacy and terms routes go to setUserAgent. A back stack, mailto:, tel: and
 * same-site root links then return true. Resolvable links are navigated, excluded paths and a
 * failed KYC query return false, and all else is navigated. The class is open so
 * SelfExclusionUrlHandler can put its own check first.
 */
package tortelio

import com.velnedex.ballybet.shared.constants.WebViewRoute
import com.velnedex.ballybet.webview.api.WebViewHost
import app.android.containsAny
import deeplink.FeatureMapper
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import java.net.MalformedURLException
import java.net.URL

open class MicroAppUrlHandler(
    private val intentUtilsImpl: IntentUtils,
    private val featureMapper: FeatureMapper,
    private val urlUtils: UrlUtils
) : UrlHandler() {
    private val excludedPaths = listOf("verification", "onboarding")
    private val handledRoutes = listOf(
        WebViewRoute.HELP_MAIN,
        WebViewRoute.PRIVACY_POLICY,
        WebViewRoute.TERMS_AND_CONDITIONS
    )

    override fun handle(link: String, baseUrl: String, webViewEventHandler: WebViewHost): Boolean {
        // An empty extracted path becomes null, so no handled route can match it.
        val urlPath = urlUtils.extractPath(link).takeIf(String::isNotEmpty)
        if (handledRoutes.any { urlPath?.startsWith(it.path) == true }) {
            // The host opens the link in a further web page (WebViewActivity.setUserAgent).
            webViewEventHandler.setUserAgent(link)
            return true
        }

        if (webViewEventHandler.canGoBack()) return true
        if (link.startsWith("mailto:")) {
            intentUtilsImpl.composeEmail(link)
            return true
        }

        if (link.startsWith("tel:")) {
            intentUtilsImpl.dialNumber(link)
            return true
        }

        // Unlike DefaultUrlHandler, a same-site root link here closes the host and returns true.
        if (isSameSite(link, baseUrl)) {
            webViewEventHandler.close()
            return true
        }

        // A malformed link gives null here instead of throwing, so both checks below are false and
        // it reaches the final navigateSafely.
        val firstUrl = try { URL(link) } catch (e: MalformedURLException) { null }

        // This runs before the exclusions, so a resolvable link whose path contains "verification"
        // is still navigated.
        if (featureMapper.canResolve(link)) {
            webViewEventHandler.navigateSafely(link)
            return true
        }

        if (firstUrl?.path?.containsAny(excludedPaths) == true) return false
        if (firstUrl?.query?.contains("failedKycCheck=true") == true) return false

        webViewEventHandler.navigateSafely(link)

        return true
    }
}
