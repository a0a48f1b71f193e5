/*
 * Receives AppsFlyer install-conversion and app-open attribution callbacks and reduces them to one
 * deep-link string, which it passes to the callback. An app open first tries to read af_dp from
 * the query of a long link, meaning a map whose only key is "link". If no long link is found, it
 * looks for an af_dp entry in the map itself. Install conversion data is examined only on the
 * first launch, and failures are only logged.
 */
package com.velnedex.core.tracking.acquisition

import com.appsflyer.AppsFlyerConversionListener
import java.net.URL
import java.net.URLDecoder
import uk.co.elrara.android.boilerplate.Boilerplate

class AppsflyerOneLinkTracker(val callback: ((String) -> Unit)) : AppsFlyerConversionListener {

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Boilerplate.logger.d(this, "onInstallConversionDataLoaded")
        // The comparison uses String equality, so only the String value "true" passes; later
        // launches never reach the callback.
        if ("true" == conversionData?.get("is_first_launch")) {
            onConversionData(conversionData)
        }
    }

    override fun onConversionDataFail(errorMessage: String?) {
        Boilerplate.logger.e(this, errorMessage ?: "onConversionDataFail")
    }

    override fun onAppOpenAttribution(conversionDataMap: MutableMap<String, String>?) {
        Boilerplate.logger.d(this, "onAppOpenAttribution")
        val deepLinkUrl = extractAfDpFromLongLink(conversionDataMap)
        // The long-link result takes priority, and the return prevents the fallback from firing
        // the callback a second time.
        if (deepLinkUrl != null) {
            callback(deepLinkUrl)
            return
        }

        onConversionData(conversionDataMap)
    }

    override fun onAttributionFailure(errorMessage: String?) {
        Boilerplate.logger.e(this, errorMessage ?: "onAttributionFailure")
    }

    //To Handle a Long Link
    fun extractAfDpFromLongLink(conversionDataMap: MutableMap<String, String>?): String? {
        // A map with extra keys, or with any single key other than "link", is not treated as a
        // long link.
        if (conversionDataMap != null &&
            conversionDataMap.size == 1 &&
            conversionDataMap.containsKey("link")
        ) {
            val link = conversionDataMap["link"]
            if (link != null) {
                val url = URL(link)
                // A link without a query string cannot carry af_dp.
                val query = url.query ?: return null
                return extractAfDpFromLongLinkQuery(query)
            }
        }
        return null
    }

    //To Handle a Long Link
    fun extractAfDpFromLongLinkQuery(query: String): String? {
        if (query.isNotEmpty()) {
            val parameters = query.split("&")
            for (parameter in parameters) {
                if (parameter.contains("=")) {
                    val keyValuePair = parameter.split("=")
                    if (keyValuePair.size == 2 && keyValuePair[0] == "af_dp") {
                        return URLDecoder.decode(keyValuePair[1], "UTF-8")
                    }
                }
            }
        }
        return null
    }

    // Passes the af_dp value found in the conversion data to the callback
    fun <T, X> onConversionData(conversionData: Map<T, X>?) {
        // Keys are compared with ==, so only a key equal to the String "af_dp" matches. A
        // non-String value is logged but never passed to the callback.
        val afDpEntry = conversionData?.entries?.firstOrNull { entry ->  entry.key == "af_dp"}
        afDpEntry?.let { entry ->
            Boilerplate.logger.d(this, "Opening deferred link ${entry.value}")
            (entry.value as? String)?.let(callback)
        }
    }

    companion object
}
