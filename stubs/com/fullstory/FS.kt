// Stand-in for FullStory's Android SDK (com.fullstory:instrumentation), which no registry here
// serves. Session recording is not rebuilt: init, trackWebView and unmask record nothing, and
// setWebViewClient only installs the client, which is its effect on the app.
package com.fullstory

import android.app.Application
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient

object FS {
    @JvmStatic
    fun init(application: Application, base: Context) = Unit

    @JvmStatic
    fun setWebViewClient(webView: WebView, client: WebViewClient) {
        webView.webViewClient = client
    }

    @JvmStatic
    fun trackWebView(webView: WebView) = Unit

    @JvmStatic
    fun unmask(view: View) = Unit

    /** The instrumented form of Context.getDrawable: the drawable itself. */
    @JvmStatic
    fun Resources_getDrawable(context: Context, id: Int) = context.getDrawable(id)

    // The instrumented client adds FullStory's network interceptors; none here.
    @JvmStatic
    fun okhttp_addInterceptors(builder: okhttp3.OkHttpClient.Builder) = Unit
}
