/*
 * Hosts one full-size NetworkAwareWebView when the check on the installed WebView package passes,
 * and otherwise leaves webView null. If creating or adding the view throws, the error is logged
 * and webView is also left null, so callers must null-check it.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import com.velnedex.core.sdk.CoreApplication

import uk.co.elrara.android.boilerplate.Boilerplate

class WebViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    var webView: WebView?

    init {
        // isWebViewSupported is evaluated outside the try, so only exceptions from creating or
        // adding the view are caught here.
        if (isWebViewSupported) {
            try {
                val view = NetworkAwareWebView(context)
                webView = view
                addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } catch (e: Exception) {
                Boilerplate.logger.e(this, e, "Could not instantiate WebView")
                webView = null
            }
        } else {
            webView = null
        }
    }

    /**
     * Check that this device can use our WebView configuration safely
     */
    val isWebViewSupported: Boolean
        get() {
            return try {
                val webviewPackage = "com.google.android.webview"
                val instance = CoreApplication.getInstance()
                val pi = instance.packageManager.getPackageInfo(webviewPackage, 0)
                // The major version is the versionName up to its first '.', or up to its first
                // space when it has no dot.
                val version = pi.versionName.substring(0, pi.versionName.indexOf(if (pi.versionName.contains('.')) '.' else ' '))
                // True when the package is disabled, has exactly that versionName, or has a major
                // version of at least 50. A missing package gives false.
                !pi.applicationInfo.enabled || pi.versionName == "0.0.0.1" || version.toInt() >= 50
            } catch (ex: PackageManager.NameNotFoundException) {
                false
            }
        }

    companion object
}
