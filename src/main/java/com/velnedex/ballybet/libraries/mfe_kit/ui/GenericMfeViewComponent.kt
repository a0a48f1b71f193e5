/*
 * Builds a full-screen WebView inside Compose that loads a wrapper page for the MFE picked by
 * mfeKey. Session, brand and environment values are read from the manager's configuration provider
 * into an MfeConfiguration. The WebView gets the manager's client, cookies and a JavaScript bridge
 * named "Android". After each update the init script is posted and the view is stored in state.
 * That shared state lets the back handler, the disposer and the message collector reach the live
 * WebView.
 */
package com.velnedex.ballybet.libraries.mfe_kit.ui

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.FS
import com.velnedex.ballybet.libraries.mfe_kit.config.MfeConfigKeys
import contracts.UrlHandler
import app.model.payload.MfeConfiguration
import app.mfe.webview.GenericMfeManager
import app.mfe.webview.InitScriptEvaluator
import app.mfe.webview.MfeWebViewDisposer
import com.google.gson.JsonObject

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun GenericMfeViewComponent(
    urlHandler: UrlHandler,
    mfeManager: GenericMfeManager,
    mfeKey: MfeConfigKeys,
    initMessage: JsonObject?,
    actionMessage: JsonObject?,
    closeCallback: () -> Unit
) {
    // Composing injectable configuration
    val config = mfeManager.configurationProvider
    val key = mfeKey.key
    val sessionInfo = config.sessionConfigProvider.sessionInfo
    val gamingToken = config.sessionConfigProvider.sessionInfo.gamingToken
    val site = config.environmentProvider.getBrandId()
    val proposition = config.getMfeConfig(key).proposition.orEmpty()
    val jurisdiction = config.getMfeConfig(key).jurisdiction.orEmpty()
    val cookieConsent = config.sessionConfigProvider.sessionInfo.cookieConsent
    // Composition throws here when the selected MFE has no bundle manifest path, so the view is
    // never built.
    val manifest = config.getMfeConfig(key).bundleManifestPath ?: throw IllegalStateException("Bundle manifest path is not set")
    val siteName = config.environmentProvider.getBaseUrl()
    val wrapperUrlRaw = config.urlUtils.resolveRelativeUrl(siteName, config.getMfeConfig(key).wrapperPath)
    val wrapperUrl = wrapperUrlRaw
    val headersString = config.sessionConfigProvider.sessionInfo.headersString
    val currencyIso = config.sessionConfigProvider.sessionInfo.currencyIso
    // Gives a BCP 47 tag, for example Locale("en", "GB") becomes "en-GB".
    val locale = config.environmentProvider.getActiveEnvironment().locale.toLanguageTag()

    // MFE Loading configuration class
    val configuration = MfeConfiguration(
        sessionInfo.memberId,
        gamingToken,
        site,
        proposition,
        jurisdiction,
        cookieConsent,
        manifest,
        wrapperUrl,
        headersString,
        currencyIso,
        locale
    )

    // Compose state management
    val webViewState = remember { mutableStateOf<WebView?>(null) }

    // Manage back-navigation with web-view and closing in Compose
    BackHandler {
        // Web history comes first: back steps through the page's own navigation, and only when
        // there is nothing left to go back to is the screen closed.
        if (webViewState.value?.canGoBack() == true) {
            webViewState.value?.goBack()
        } else {
            closeCallback()
        }
    }

    AndroidView(modifier = Modifier.fillMaxSize(),
        factory = { context ->
            WebView(context).apply {
                val cookieManager = mfeManager.webViewClient.getCookieManager()
                // Every stored cookie is cleared before the page loads; the null callback means
                // completion is not reported.
                cookieManager.removeAllCookies(null)
                // The manager's client must be a GenericMfeWebViewClient, otherwise this cast
                // throws.
                val client = (mfeManager.webViewClient as GenericMfeWebViewClient).apply {
                    setUrlHandler(urlHandler)
                    // Cookies for the wrapper URL are loaded here, before loadUrl below, so the
                    // first request can carry them.
                    setCurrentOrigin(wrapperUrl)
                }
                FS.setWebViewClient(this, client)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // The user agent is set to the session's headers string, so it is sent with every
                // request.
                settings.userAgentString = configuration.headersString
                settings.javaScriptEnabled = true
                settings.loadWithOverviewMode = true
                settings.useWideViewPort = true
                settings.cacheMode = WebSettings.LOAD_NO_CACHE
                settings.domStorageEnabled = true
                // Page script reaches the event handler as window.Android, for example
                // Android.postMessage(json).
                addJavascriptInterface(mfeManager.eventHandler, "Android")
                cookieManager.setAcceptThirdPartyCookies(this, true)
                FS.trackWebView(this)
                loadUrl(wrapperUrl)
            }
        },
        update = { webView ->
            webView.post(InitScriptEvaluator(webView, mfeManager, configuration, initMessage, actionMessage))
            webViewState.value = webView
        }
    )

    DisposableEffect(Unit) {
        // The disposer is the effect's result, so it runs once when this composable leaves
        // composition.
        MfeWebViewDisposer(webViewState)
    }

    // What the app tells the page (the bus holds it until the page has loaded)
    LaunchedEffect(Unit) {
        // Each string from the bus is run as JavaScript in the stored WebView; while that state is
        // still null, the message is skipped.
        mfeManager.eventHandler.messageBus.messages.collect { script ->
            webViewState.value?.evaluateJavascript(script, null)
        }
    }
}
