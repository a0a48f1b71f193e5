/*
 * Turns links into absolute URLs against the configured portal URL. It also splits query strings
 * and builds or takes apart image manifest paths around a "scale-" segment.
 */
package com.velnedex.core.utils

import android.net.Uri
import android.util.Patterns
import com.velnedex.core.sdk.CoreApplication
import java.net.URL

object UrlUtils {

	@JvmStatic
	fun resolveURL(link: String): URL {
		var url = link

		// try to fix urls with only the protocol
		if (url.endsWith("://")) {
			url = ""
		}
		if (Patterns.WEB_URL.matcher(url).matches() && url.contains("://")) {
			return URL(url)
		}

		val baseUrl = URL(CoreApplication.configuration.environment().portalUrl)
		// A web address without a scheme takes the portal's protocol.
		if (Patterns.WEB_URL.matcher(url).matches()) {
			return URL(baseUrl, "//$url")
		}
		// Anything else is a path relative to the portal URL, so "/help" takes the portal's scheme
		// and host.
		return URL(baseUrl, url)
	}

	@JvmStatic
	fun resolveUri(link: String): Uri {
		return if (Patterns.WEB_URL.matcher(link).matches()) {
			Uri.parse(link)
		} else {
			Uri.parse(resolveURLAsString(link))
		}
	}

	@JvmStatic
	fun resolveURLAsString(s: String?) = s?.run { resolveURL(this).toString() } ?: s

	@JvmStatic
	fun queryToMap(query: String): Map<String, String> {
		val result = LinkedHashMap<String, String>()
		for (param in query.split("&")) {
			val entry = param.split("=")
			if (entry.size > 1) {
				result[entry[0]] = entry[1]
			} else {
				result[entry[0]] = ""
			}
		}
		return result
	}

	@JvmStatic
	fun resolveManifestURL(fullURL: String) = fullURL.substringBefore("scale") + "manifest.json"

	@JvmStatic
	fun getImageScaleFromURL(fullURL: String) = fullURL.substringAfter("scale-").substringBefore("/")

	@JvmStatic
	fun getManifestImageURL(endpoint: String, scale: String, imageName: String) = endpoint + "scale-" + scale + "/" + imageName
}
