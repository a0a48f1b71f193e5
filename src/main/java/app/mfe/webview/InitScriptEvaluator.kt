/*
 * Evaluates, in the web view, the URL vars script that the manager's init script provider builds
 * from the configuration.
 */
package app.mfe.webview

import app.model.payload.MfeConfiguration
import android.webkit.WebView
import com.google.gson.JsonObject as JsonMap

internal class InitScriptEvaluator(
    private val webView: WebView,
    private val mfeManager: GenericMfeManager,
    private val mfeConfiguration: MfeConfiguration,
    private val jsonMap: JsonMap?,
    private val extraJsonMap: JsonMap?,
) : Runnable {

    override fun run() {
        // A null jsonMap becomes an empty object, but extraJsonMap is passed through unchanged,
        // even when null.
        webView.evaluateJavascript(
            mfeManager.mfeInitScriptProvider.buildUrlVarsMessage(
                mfeConfiguration,
                jsonMap ?: JsonMap(),
                extraJsonMap
            ),
            EvaluateCallback()
        )
    }
}
