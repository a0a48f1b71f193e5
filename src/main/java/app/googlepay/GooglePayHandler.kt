package app.googlepay

import com.velnedex.ballybet.core.ui.webview.WebViewActivity

/**
 * Google Pay for the payments micro-app: the web page's screen registers for the payment result,
 * the page's bridge hands it the messages it handles and the callback its replies go back on.
 */
interface GooglePayHandler {
    fun registerPaymentResult(activity: WebViewActivity)

    fun setCallback(callback: (String) -> Unit)

    fun handleMessage(message: String): Boolean
}
