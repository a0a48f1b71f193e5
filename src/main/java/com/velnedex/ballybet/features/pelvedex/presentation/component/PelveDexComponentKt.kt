/*
 * Renders a screen-filling WebView once the view model has produced a Main state, and nothing
 * while it is Idle. PelveDexComponent reads the state and passes its URL, client and user agent to
 * PelveDexMainComponent. That function builds the WebView once, configures its settings and
 * exposes a JavaScript bridge wired to the same view model. It also prepares cookies before the
 * update step loads the page.
 */
package com.velnedex.ballybet.features.pelvedex.presentation.component

import android.annotation.SuppressLint
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import mappers.OtpSetupEventMapper
import com.fullstory.FS
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexUiState
import com.velnedex.ballybet.features.pelvedex.presentation.viewmodel.PelveDexViewModel
import app.pelvedex.bridge.PelveDexJsBridge
import app.otp.webview.PelveDexWebViewClient

@Composable
fun PelveDexComponent(
    viewModelInputs: PelveDexViewModel,
    uiState: State<PelveDexUiState>
) {
    val state = uiState.value

    // The when is exhaustive over the sealed state, so any new state subtype must get a branch
    // here.
    when (state) {
        PelveDexUiState.Idle -> {
            // No UI on idle state
        }
        is PelveDexUiState.Main -> {
            PelveDexMainComponent(
                viewModelInputs = viewModelInputs,
                pelveDexFinalUrl = state.pelveDexFinalUrl,
                pelveDexWebViewClient = state.pelveDexWebViewClient,
                userAgentString = state.userAgentString
            )
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PelveDexMainComponent(
    viewModelInputs: PelveDexViewModel,
    pelveDexFinalUrl: String,
    pelveDexWebViewClient: PelveDexWebViewClient,
    userAgentString: String
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // The factory runs once per view; the update lambda runs after it and again when
        // recomposition changes its inputs, and every run calls loadUrl.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    FS.setWebViewClient(this, pelveDexWebViewClient)
                    settings.apply {
                        this.userAgentString = userAgentString

                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // LOAD_NO_CACHE makes each load go to the network instead of reading the
                        // HTTP cache.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true          // ← enable DOM storage
                    }

                    // Page scripts reach the bridge as a global object named Android, and it
                    // forwards to the same view model instance this component received.
                    addJavascriptInterface(
                        PelveDexJsBridge(
                            pelveDexEventMapper = OtpSetupEventMapper(),
                            pelveDexViewModel = viewModelInputs,
                        ),
                        "Android"
                    )

                    // This runs inside the factory, so cookies are cleared and then loaded for the
                    // final URL before the update step calls loadUrl.
                    with(pelveDexWebViewClient) {
                        // Clear existing cookies and accept third-party cookies for this WebView
                        cookieManager.removeAllCookies(null)
                        cookieManager.setAcceptThirdPartyCookies(this@apply, true)

                        cookiesResolver.loadCookiesForWebView(pelveDexFinalUrl)
                    }
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                FS.trackWebView(webView)
                webView.loadUrl(pelveDexFinalUrl)
            },
        )
    }
}
