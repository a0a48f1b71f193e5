/*
 * Builds and checks web URLs: it adds fixed app query parameters and an encoded member id, joins
 * and normalizes paths, picks a density-specific URL, extracts paths, and matches hosts against
 * the host site or domain rules. Host matching relies on the companion prefix list, and
 * resolveDensityUrl goes through toAbsoluteUrl.
 */
package com.velnedex.ballybet.features.utils.utils

import app.android.getPackageInfoCompat
import model.DomainRule
import url.UrlJoiner
import com.velnedex.core.helpers.DisplayDensityType
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Patterns
import android.webkit.URLUtil
import java.net.URI
import java.net.URL
import java.util.regex.Pattern
import org.json.JSONObject
import kotlin.text.Regex
import kotlin.text.RegexOption

class UrlUtils(
    private val context: Context,
) : UrlHelper {
    companion object {
        private val hostPrefixes = listOf(
            "www.",
            "m.",
            "t.mc.",
            "t.ac.",
            "play.",
            "ppc1.env01.example.",
            "ppc2.env01.example.",
            "npe00.env.example",
            "ppc3.env01.example.",
            "ppc20.env01.example.",
            "int00.integration.env.example",
            "int01.integration.env.example",
            "account."
        )

        fun stripHostPrefixes(url: String): String {
            var host = url
            while (true) {
                val prefix = hostPrefixes.firstOrNull { host.startsWith(it) } ?: return host
                host = host.removePrefix(prefix)
            }
        }
    }

    override fun buildMemberUrl(parts: Map<String, String>?, url: String, memberId: String): String {
        val builder = Uri.parse(url).buildUpon()

        if (!parts.isNullOrEmpty()) {
            parts.forEach { (key, value) ->
                builder.appendQueryParameter(key, value)
            }
        }

        // These parameters are appended after any caller parts; appendQueryParameter encodes
        // values and appends rather than replaces, so a duplicate key from parts stays as a second
        // entry.
        builder.appendQueryParameter("gs-app", "cordova")
            .appendQueryParameter("gs-app-id", context.packageManager.getPackageInfoCompat(context.packageName, 0).packageName)
            .appendQueryParameter("gs-os", "android")

        // A member id of "0" or empty adds no member parameter; otherwise the JSON object {"id":
        // memberId} is Base64-encoded into it.
        if (memberId != "0" && memberId.isNotEmpty()) {
            val memberObj = JSONObject().put("id", memberId)
            val encodedBase64 = Base64.encodeToString(
                memberObj.toString().toByteArray(Charsets.UTF_8), Base64.DEFAULT
            )
            builder.appendQueryParameter("member", encodedBase64)
        }

        return builder.build().toString()
    }
    override fun resolveRelativeUrl(baseUrl: String, path: String?) : String {
        val resolvedUrl = path?.run {
            UrlJoiner.join(baseUrl, "/", path)
        } ?: baseUrl

        try {
            val uri = URI(resolvedUrl)
            return uri.normalize().toString()
        } catch (e: Exception) {
            return resolvedUrl
        }
    }

    override fun resolveDensityUrl(placeholderUrl: String, baseUrl: String) : String {
        // The ranges overlap at their ends and when takes the first match, so 640 dpi maps to
        // XXXHDPI, 480 to XXHDPI, and anything below 160 to LDPI.
        val density = when (context.resources.displayMetrics.densityDpi) {
            in 640..Int.MAX_VALUE -> DisplayDensityType.XXXHDPI
            in 480..640 -> DisplayDensityType.XXHDPI
            in 320..480 -> DisplayDensityType.XHDPI
            in 240..320 -> DisplayDensityType.HDPI
            in 160..240 -> DisplayDensityType.MDPI
            else -> DisplayDensityType.LDPI
        }
        val suffixUrl = placeholderUrl.replace("s%s", density.scale)
        return toAbsoluteUrl(suffixUrl, baseUrl).toString()
    }


    override fun extractPath(url: String): String {
        val domainRegex = Regex("^(https?://)?(www\\.)?[^/\\s]+(\\.[a-z]{2,})(/)?$", RegexOption.IGNORE_CASE)
        val isDomainOnly = domainRegex.matches(url)
        if (isDomainOnly) return ""
        var txtPath = ""
        val regexP = "(?:https?://)?(?:www\\.)?[^/]+(/.*)".toRegex()
        val matchResult = regexP.find(url)
        matchResult?.let {
            txtPath = it.groupValues[1].trim('/')
        }
        return txtPath
    }

    override fun isValidUrl(url: String): Boolean {
        return URLUtil.isValidUrl(url)
    }

    override fun matchesValidDomain(url: URL, hostUrl: URL, listOfValidDomains: List<DomainRule>): Boolean {
        val validUrl = stripHostPrefixes(url.host)
        val validUrl2 = stripHostPrefixes(hostUrl.host)
        val validUrl3 = stripHostPrefixes(hostUrl.host)
        return if (validUrl == validUrl2 || validUrl == validUrl3) {
            true
        } else {
            listOfValidDomains.any { Regex(it.pattern).matches(url.host) }
        }
    }

    override fun isLoadBalanced(cont: String?): Boolean {
        return cont?.contains("t:lb=t") ?: false
    }

    override fun buildAppUrl(url: String) : String {
        return Uri.parse(url).buildUpon()
            .appendQueryParameter("gs-app", "cordova")
            .appendQueryParameter("gs-app-id", context.packageManager.getPackageInfoCompat(context.packageName, 0).packageName)
            .appendQueryParameter("gs-os", "android")
            .build().toString()
    }

    override fun toAbsoluteUrl(link: String, hostUrl: String): URL {
        // Only http or https links that look like web URLs are used as given; anything else, such
        // as a relative path, is resolved against hostUrl, which must parse as a URL.
        return if (Patterns.WEB_URL.matcher(link).matches() && URLUtil.isNetworkUrl(link)) {
            URL(link)
        } else {
            URL(URL(hostUrl), link)
        }
    }

    override fun allSameIgnoringFragment(urls: ArrayList<String>): Boolean {
        // Regex to match the fragment identifier (#) and everything after it
        val pattern = Pattern.compile("#(.+)")

        // Clean up all URLs by removing fragment identifiers
        val cleanedUrls = ArrayList<String>(urls.size)
        for (url in urls) {
            // The pattern needs at least one character after '#', so a lone trailing '#' is kept;
            // an empty list leaves an empty set and returns false.
            val cleanedUrl = pattern.matcher(url).replaceAll("")
            cleanedUrls.add(cleanedUrl)
        }

        // Create a Set from the cleaned URLs to remove duplicates
        val uniqueCleanedUrls = HashSet(cleanedUrls)

        // If there's only one unique cleaned URL, all original URLs were the same (ignoring fragment identifiers)
        return uniqueCleanedUrls.size == 1
    }

}
