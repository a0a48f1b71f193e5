/*
 * Adds one check ahead of MicroAppUrlHandler: a link containing "responsible-gaming#help" returns
 * true with no action, and every other link goes through the inherited checks unchanged.
 */
package tortelio

import com.velnedex.ballybet.webview.api.WebViewHost
import deeplink.FeatureMapper
import utils.IntentUtils
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class SelfExclusionUrlHandler(
    intentUtils: IntentUtils,
    featureMapper: FeatureMapper,
    urlUtils: UrlUtils
) : MicroAppUrlHandler(intentUtils, featureMapper, urlUtils) {

    override fun handle(link: String, baseUrl: String, webViewEventHandler: WebViewHost): Boolean {
        if (link.contains("responsible-gaming#help")) {
            return true
        }

        return super.handle(link, baseUrl, webViewEventHandler)
    }
}
