/*
 * Builds the header maps and user-agent strings the app sends to its backend. The constructor
 * fixes two user agents once, one tagged rest and one tagged wss, from the WebView user agent, the
 * app version name and count, and the device model. Each header call then builds a fresh map from
 * build config and device details. When the session storage holds member data, it also adds the
 * member ids and the JWT token as they are at that moment.
 */
package appsettings

import app.attribution.HeadersProvider
import app.config4.AppBuildConfig
import app.session.SessionStorageImpl
import device.DeeplinkPathProvider
import device.DeviceDetails
import util.text.StringFormatter
import url.UrlJoiner

/**
 * [HeadersProvider] that builds the app's REST and websocket user agents and the request
 * headers; when a member is stored, its member id, login id and token are added.
 */
class ApiHeaderProvider(
    userAgentProvider: UserAgentProvider,
    deeplinkPathProvider: DeeplinkPathProvider,
    private val appConfigurationProvider: AppBuildConfig,
    private val deviceDetailsProvider: DeviceDetails,
    private val storage: SessionStorageImpl,
) : HeadersProvider {

    private val restUserAgent: String
    private val appUserAgent: String

    init {
        // The base string is the WebView's user agent. UrlJoiner.join combines it with a space and
        // the colon-separated tail built below.
        val userAgent = userAgentProvider.webSettings.userAgentString
        val version = "v" + appConfigurationProvider.getNetworkConfig().name
        val config = appConfigurationProvider.getNetworkConfig()
        val model = StringFormatter.format(" model:", deviceDetailsProvider.getDeviceModel())

        // Example: version name 2.0 and count 5 give the tail Chrome
        // cordova:android:com.example.client:rest:v2.0:5:/:app-icon: followed by the formatted
        // model. The wss agent differs only in its fourth segment.
        restUserAgent = UrlJoiner.join(
            userAgent, " ",
            sequenceOf(
                "Chrome cordova", "android", "com.example.client", "rest",
                version, config.count, "/:app-icon", model
            ).joinToString(":")
        )

        appUserAgent = UrlJoiner.join(
            userAgent, " ",
            sequenceOf(
                "Chrome cordova", "android", "com.example.client", "wss",
                version, config.count, "/:app-icon", model
            ).joinToString(":")
        )
    }

    override fun getRestHeaders(): Map<String, String> =
        buildHeaders(restUserAgent)

    /**
     * Uses platform/channel keys and a plain memberid, not the client- prefixed keys of
     * buildHeaders, and never adds a login id.
     */
    override fun getAuthenticatedHeaders(): Map<String, String> {
        val headers = mutableMapOf(
            "platform" to "android",
            "channel" to "native",
            "Client-App-Version" to appConfigurationProvider.getNetworkConfig().name,
            "Client-OS-Version" to deviceDetailsProvider.getOsVersion(),
            "Client-Language" to deviceDetailsProvider.getLanguage(),
            "User-Agent" to restUserAgent
        )
        // The token is added only while member data exists, so a stored token without member data
        // is left out.
        storage.memberData?.let { memberData ->
            memberData.id?.let { value -> headers["memberid"] = value.toInt().toString() }
            storage.jwtToken?.let { value -> headers["secureToken"] = value }
        }
        return headers
    }

    fun buildHeaders(userAgent: String): Map<String, String> {
        val headers = mutableMapOf(
            "Client-Id" to "android",
            "Client-App-Version" to appConfigurationProvider.getNetworkConfig().name,
            "Client-OS-Version" to deviceDetailsProvider.getOsVersion(),
            "Client-Language" to deviceDetailsProvider.getLanguage(),
            "User-Agent" to userAgent
        )
        // With member data present, the token goes under both client-authtoken and secureToken. A
        // null id or loginId just omits that key.
        storage.memberData?.let { memberData ->
            memberData.id?.let { value -> headers["client-memberid"] = value.toInt().toString() }
            memberData.loginId?.let { value -> headers["client-loginid"] = value.toInt().toString() }
            storage.jwtToken?.let { value ->
                headers["client-authtoken"] = value
                headers["secureToken"] = value
            }
        }
        return headers
    }

    /**
     * Same headers as getRestHeaders, but with the wss user agent.
     */
    override fun getUserAgentHeaders(): Map<String, String> =
        buildHeaders(appUserAgent)

    override fun getRestUserAgent(): String = restUserAgent
}
