/*
 * Describes a WebView screen's states: idle before setup, initialised with the full URL and an
 * optional micro app type, action, bridge and path, then dismissed.
 */
package webview.state

import app.webview.bridge.WebViewBridge
import com.velnedex.ballybet.webview.model.MicroAppType

sealed class WebViewState {
    object Idle : WebViewState()
    data class Initialised(
        val fullUrl: String,
        val microAppType: MicroAppType?,
        val microAppAction: String?,
        val microAppEventHandler: WebViewBridge?,
        val microAppPath: String?,
        val shouldShowMultipleWindows: Boolean
    ) : WebViewState()

    object Dismissed: WebViewState()
}
