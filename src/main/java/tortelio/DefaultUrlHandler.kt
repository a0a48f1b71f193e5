/*
 * Sorts a link from the web page into cases tested in a fixed order, acting through the injected
 * WebViewHost, IntentUtils, UrlUtils, FileUtils and FeatureMapper. A web view with a back stack or
 * a root link of the base site ends the check first. Then the tel:, mailto:, onboarding and
 * terms-rejection checks all run, and any match gives true. Other links are parsed and checked
 * against path rules, allowed domains and the feature mapper.
 */
package tortelio

import com.velnedex.ballybet.webview.api.WebViewHost
import deeplink.FeatureMapper
import app.webview.MicroAppMapper
import utils.FileUtils
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import java.net.URL
import java.util.regex.Pattern

class DefaultUrlHandler(
    private val intentUtilsImpl: IntentUtils,
    private val fileUtils: FileUtils,
    private val urlUtilsImpl: UrlUtils,
    private val featureMapper: FeatureMapper,
    private val microAppMapper: MicroAppMapper,
) : UrlHandler() {

    override fun handle(link: String, baseUrl: String, webViewEventHandler: WebViewHost): Boolean {
        // While the web view can go back, every link returns true with no action, so none of the
        // checks below run.
        val canGoBack = webViewEventHandler.canGoBack()
        if (canGoBack) {
            return true
        }

        if (isSameSite(link, baseUrl)) {
            webViewEventHandler.close()
            return false
        }

        // These four checks are not exclusive, so a link matching several runs each action before
        // the single true return.
        var shouldOverrideUrl = false
        if (link.startsWith("tel:")) {
            intentUtilsImpl.dialNumber(link)
            shouldOverrideUrl = true
        }

        if (link.startsWith("mailto:")) {
            intentUtilsImpl.composeEmail(link)
            shouldOverrideUrl = true
        }

        // find() matches anywhere in the link, so "onboarding" in a host or query also triggers
        // this case.
        if (Pattern.compile("/?onboarding").matcher(link).find()) {
            webViewEventHandler.evaluateScript("oxa", false)
            webViewEventHandler.navigateSafely("oxa")
            shouldOverrideUrl = true
        }

        if (link.contains("updatetermsandconditions.rejectterms")) {
            webViewEventHandler.close(link)
            shouldOverrideUrl = true
        }

        if (shouldOverrideUrl) {
            return true
        }

        if (!urlUtilsImpl.isValidUrl(link) || urlUtilsImpl.isLoadBalanced(link)) {
            return false
        }

        if (link.contains("zendesk")) return false

        val firstUrl = if (link.contains("/#/")) {
            URL(link.replace("/#/", "/"))
        } else {
            URL(link)
        }

        if (firstUrl.path.contains("myaccount/gaminghistory")) {
            webViewEventHandler.navigateSafely(link)
            return true
        }

        if (firstUrl.path.contains("verification")) return false

        // The parsed link is compared with baseUrl and the entries from FileUtils, and a link
        // outside them goes to openUrl.
        if (!urlUtilsImpl.matchesValidDomain(firstUrl, URL(baseUrl), fileUtils.loadEntriesFromJson())) {
            intentUtilsImpl.openUrl(link)
            return true
        }

        if (featureMapper.canResolve(link)) {
            webViewEventHandler.evaluateScript(link, false)
            webViewEventHandler.navigateSafely(link)
        } else {
            return false
        }

        return true
    }
}
