package app.webview

import app.webview.bridge.AccountActionBridge
import app.webview.bridge.AccountNavigationBridge
import app.webview.bridge.AccountRefreshBridge
import app.webview.bridge.AuthErrorLoginBridge
import app.webview.bridge.AuthErrorLogoutBridge
import app.webview.bridge.AuthErrorSignOutBridge
import app.webview.bridge.AuthStateBridge
import app.webview.bridge.BridgeDependencies
import app.webview.bridge.PromotionBridge
import app.webview.bridge.ReportDownloadBridge
import app.webview.bridge.WebViewBridge
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.webview.handlers.event.OXAMicroAppEventHandler
import com.velnedex.ballybet.webview.handlers.event.PaymentsLobbyMicroAppEventHandler
import com.velnedex.ballybet.webview.api.WebViewHost
import com.velnedex.ballybet.webview.model.MicroAppType

/**
 * Tells which micro-app a web page's url opens (by its route on the site) and builds the bridge
 * its page posts messages to as "Android", each bridge for the events its micro-app sends.
 */
class MicroAppMapper(private val urlUtils: UrlUtils) {

    /** The micro-app whose route the url's path starts with; null for a plain web page. */
    fun map(url: String): MicroAppType? {
        val path = urlUtils.extractPath(url)
        return MicroAppType.entries.firstOrNull { path.startsWith(it.urlPath) }
    }

    /** The micro-app's bridge to its host; a plain page, or a micro-app with no bridge, gets none. */
    fun createBridge(type: MicroAppType?, host: WebViewHost, dependencies: BridgeDependencies): WebViewBridge? {
        val gson = dependencies.gson
        val helpUrl = dependencies.helpUrlProvider.getBaseUrl()
        return when (type) {
            // the payments lobby: deposits and withdrawals, their tracking, Google Pay (no help-link
            // configuration in the build: its links fall back to the help centre)
            MicroAppType.PAYMENTS_LOBBY -> PaymentsLobbyMicroAppEventHandler(
                host, gson, helpUrl, dependencies.acquisitionTracker, dependencies.behaviorTrackerHandler, null,
                dependencies.googlePayHandler,
            )
            // the account (OXA): help, responsible gaming and account pages, registration and
            // deposit tracking, Google Pay (its help links fall back likewise)
            MicroAppType.OXA -> OXAMicroAppEventHandler(
                host, gson, helpUrl, dependencies.acquisitionTracker, dependencies.trackingStorageManager,
                dependencies.behaviorTrackerHandler, null, dependencies.googlePayHandler,
            )
            MicroAppType.PAYMENT_HISTORY -> AccountRefreshBridge(host, gson, helpUrl)
            MicroAppType.GAMING_HISTORY -> AccountNavigationBridge(host, gson, helpUrl)
            MicroAppType.W2G_HISTORY -> ReportDownloadBridge(host, gson, helpUrl)
            MicroAppType.FINANCIAL_SUMMARY -> AccountActionBridge(host, gson)
            MicroAppType.PROMOTION -> PromotionBridge(host, gson)
            MicroAppType.OTP_SETUP -> AuthErrorLoginBridge(host, gson)
            MicroAppType.RESPONSIBLE_GAMING -> AuthErrorLogoutBridge(host, gson)
            MicroAppType.MANAGE_DETAILS -> AuthErrorSignOutBridge(host, gson)
            MicroAppType.TERMS_AND_CONDITIONS -> AuthStateBridge(host, gson)
            else -> null
        }
    }
}
