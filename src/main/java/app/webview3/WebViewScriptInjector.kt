/*
 * Runnable that injects a base64-encoded script into a WebView page, which decodes it with
 * window.atob and appends it as a script element to the head.
 */
package app.webview3

import android.webkit.WebView
import com.fullstory.FS

internal class WebViewScriptInjector(
    private val webView:WebView,
    private val encodedScript:String,
):Runnable{
    override fun run(){
        //language=JavaScript
        val js="(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('$encodedScript');parent.appendChild(script)})()"
        FS.trackWebView(webView)
        webView.loadUrl("javascript:$js")
    }
}
