/*
 * Builds and persists the user-agent string used by REST calls and WebViews, and this string
 * records how the app was entered. The entry point (a LinkMetadata), its path and the default user
 * agent are kept in a plain-text preferences store. initialiseUserAgent seeds them,
 * registerEntryPoint and resetUserAgent update them, and getUserAgent reads them back on each
 * call. openUrl copies cookies from NetworkCookieManager into the WebView's CookieManager, then
 * loads the URL on the main thread with a freshly built user agent.
 */
package com.velnedex.core.utils

import android.os.Build
import android.os.Looper
import android.webkit.CookieManager
import android.webkit.WebView
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.link.LinkMetadata
import okhttp3.HttpUrl.Companion.toHttpUrl
import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.shared_preferences.utils.SimpleEntry
import uk.co.elrara.android.shared_preferences.utils.StoreMode
import java.net.URL

object WebUtils {

    private val store = SharedPreferenceManager.newStoreEntryFactory("user_agent_prefs")
    private val defaultUserAgent = SimpleEntry(store, StoreMode.PLAIN_TEXT, "default_user_agent", String::class.java)
    private val entryPoint = SimpleEntry(store, StoreMode.PLAIN_TEXT, "entry_point", LinkMetadata::class.java)
    private val entryPath = SimpleEntry(store, StoreMode.PLAIN_TEXT, "entry_path", String::class.java)

    fun registerEntryPoint(metaData: LinkMetadata) {
        // Only HasPath metadata updates the stored path; for any other kind the previous path
        // stays.
        entryPoint.save(metaData)
        if (metaData is LinkMetadata.HasPath) {
            entryPath.save(metaData.path)
        }
    }

    @Synchronized
    fun initialiseUserAgent(defaultValue: String, metaData: LinkMetadata) {
        defaultUserAgent.save(defaultValue)
        registerEntryPoint(metaData)
    }

    @Synchronized
    fun resetUserAgent(inactive: Boolean) {
        Boilerplate.logger.d(this, "Resetting the user agent")
        // Inactive replaces the entry point with Inactive, while the other branch only resets the
        // path to root and keeps the stored entry point type.
        if (inactive) {
            registerEntryPoint(LinkMetadata.Inactive)
        } else {
            entryPath.save("/")
        }
    }

    @Synchronized
    fun getUserAgent(rest: Boolean): String {
        val environment = CoreApplication.configuration.environment()
        val packageName = CoreApplication.ventureConfiguration.packageName
        val type = if (rest) "rest" else "webview"
        val version = "v${environment.versionName}"
        // Model characters outside the allowed set become single underscores rather than the
        // default double underscore.
        val model = "model:${sanitise(Build.MODEL, "_")}"
        // Nulls are dropped before joining with colons. With rest true and nothing stored, the
        // tail reads ":rest:v<versionName>:<buildNumber>:/:app-icon", since "/" survives
        // sanitising and the missing entry point falls back to AppOpen.
        val suffix = listOf(
            "Chrome cordova",
            "android",
            packageName,
            type,
            version,
            environment.buildNumber,
            sanitise(entryPath.get("/")),
            getEntryPoint(getMetadata())
        ).asSequence().filterNotNull().joinToString(":")

        // A stored default user agent is followed by a space; without one, the suffix starts the
        // string.
        val userAgent = defaultUserAgent
                .maybe()
                .map { "$it " }
                .orElse("") + suffix + " $model"

        // Removes each "Build/" token and everything after it up to the next semicolon.
        return userAgent.replace(Regex("Build/[^;]*"), "")
                .apply { Boilerplate.logger.d(this@WebUtils, "Tracking user agent: $this") }
    }

    /**
     * Null passes through as null. A value starting with the portal URL is first cut to its URL
     * path, then every character outside the allowed set becomes emptyCharacter, so "a b" becomes
     * "a__b".
     */
    fun sanitise(str: String?, emptyCharacter: String = "__"): String? {
        return str?.run {
            var sanitised = this
            if (this.startsWith(CoreApplication.configuration.environment().portalUrl))
                sanitised = URL(this).path
            sanitised?.replace(Regex("[^-a-zA-Z0-9+&@#/%?=~_|!,.;]"), emptyCharacter)
        }
    }

    fun getMetadata(): LinkMetadata {
        // DEEP_LINK and PUSH rebuild their objects with the stored path, which defaults to "/".
        // When nothing is stored, the entry point is AppOpen.
        return entryPoint.maybe()
                .map { metaData ->
                    when (metaData.type) {
                        LinkMetadata.Type.APP_OPEN -> LinkMetadata.AppOpen
                        LinkMetadata.Type.INTERNAL -> LinkMetadata.Internal
                        LinkMetadata.Type.DEEP_LINK -> LinkMetadata.DeepLink(entryPath.get("/"))
                        LinkMetadata.Type.INACTIVE -> LinkMetadata.Inactive
                        LinkMetadata.Type.PUSH -> LinkMetadata.PushNotification(entryPath.get("/"), metaData.trackingId)
                    }
                }
                .orElse(LinkMetadata.AppOpen)
    }

    /**
     * A push with tracking id "x 1" yields "push-x__1"; without a tracking id it yields "push".
     */
    fun getEntryPoint(metaData: LinkMetadata): String = when (metaData) {
        is LinkMetadata.DeepLink -> "deeplink"
        is LinkMetadata.PushNotification -> metaData.trackingId
                ?.let { sanitise(it) }
                ?.let { "push-$it" }
                ?: "push"
        is LinkMetadata.Inactive -> "inactive"
        else -> "app-icon"
    }

    fun openUrl(webView: WebView, url: String, headers: Map<String, String>? = null) {
        // Clears all WebView cookies, then loads the ones NetworkCookieManager holds for this URL.
        // toHttpUrl throws on a URL okhttp cannot parse.
        url.toHttpUrl().apply {
            CookieManager.getInstance().removeAllCookies(null)
            NetworkCookieManager.loadForRequest(this, CookieManager.getInstance())
        }

        // WebView must be driven from the main thread, so calls from other threads are posted to
        // the view.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            webView.post { loadUrl(webView, url, headers) }
        } else {
            loadUrl(webView, url, headers)
        }
    }

    fun loadUrl(webView: WebView, url: String, headers: Map<String, String>?) {
        // The user agent is rebuilt on every load so it reflects the latest stored entry point and
        // path.
        webView.settings.userAgentString = getUserAgent(false)
        headers?.let {
            webView.loadUrl(url, it)
        } ?: webView.loadUrl(url)
    }
}
