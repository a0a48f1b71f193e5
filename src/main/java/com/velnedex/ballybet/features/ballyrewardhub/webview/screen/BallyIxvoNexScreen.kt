/*
 * Shows reward web content in a full-size Box, with an optional close button on top. The component
 * renders the screen only for the Main UI state. The screen builds one WebView in the AndroidView
 * factory: it clears cookies, attaches an IxvoNexClient, loads cookies for the target URL, sets
 * the settings and registers a JavaScript bridge. Update loads the URL and stores the view for a
 * disposable effect.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview.screen

import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex

import com.fullstory.FS
import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppConfig
import com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.theme.Paddings

import rewards.BallyRewardBridge

import app.rewards.RewardWebDependencies
import app.rewards.webview.IxvoNexClient

import dimens.Sizes

import outputs.BallyRewardWebViewUiState

import effects.WebViewDisposableEffect

/**
 * Reads the state's value in composition, so this recomposes when the UI state changes; any state
 * other than Main draws nothing.
 */
@Composable
fun BallyIxvoNexComponent(
    ballyRewardState: State<BallyRewardWebViewUiState>,
    webViewClientProvider: RewardWebDependencies,
    viewModelInputs: BallyIxvoNexModel,
    microAppConfig: RewardMicroAppConfig,
    showCloseButton: State<Boolean>
) {
    val uiState = ballyRewardState.value
    if (uiState is BallyRewardWebViewUiState.Main) {
        BallyIxvoNexScreen(webViewClientProvider, uiState, viewModelInputs, microAppConfig, showCloseButton)
    }
}

@Composable
fun BallyIxvoNexScreen(
    webViewClientProvider: RewardWebDependencies,
    uiState: BallyRewardWebViewUiState.Main,
    viewModelInputs: BallyIxvoNexModel,
    microAppConfig: RewardMicroAppConfig,
    showCloseButton: State<Boolean>
) {
    // Holds the WebView once update stores it; starts as null and survives recomposition through
    // remember.
    val webViewState: MutableState<WebView?> = remember { mutableStateOf(null) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The WebView comes later in the Box and would draw over the button, so zIndex 1f keeps
        // the button on top.
        if (showCloseButton.value) {
            CloseButtonComponent(
                modifier = Modifier
                    .zIndex(1f)
                    .align(Alignment.TopEnd)
                    .padding(Paddings.MediumPadding)
                    .size(Sizes.CloseButtonSize),
                onClick = {
                    viewModelInputs.onCloseClick()
                },
                backgroundColor = Color.White.copy(alpha = 0.9f)
            )
        }
        // The factory builds the view once; update runs after it and again on recomposition,
        // loading the URL and storing the view each time.
        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val cookieManager = webViewClientProvider.cookieManager
                    // Clears stored cookies before the client is built; the null argument passes
                    // no completion callback.
                    cookieManager.removeAllCookies(null)
                    val ixvoNexClient =
                        IxvoNexClient(
                            microAppConfig,
                            uiState.config.appType,
                            webViewClientProvider.cookieManager,
                            webViewClientProvider.cookieResolver,
                            viewModelInputs,
                            webViewClientProvider.rewardConfigurationManager
                        )

                    // Called after the clearing call, this asks the client's cookie resolver to
                    // load cookies for the configured URL.
                    ixvoNexClient.cookiesResolver.loadCookiesForWebView(uiState.config.url)
                    FS.setWebViewClient(this, ixvoNexClient)
                    settings.also {
                        // `it` and `this.settings` are the same WebSettings object, so the user
                        // agent goes into the same settings as the flags below.
                        this.settings.userAgentString = uiState.config.userAgent
                        it.javaScriptEnabled = true
                        it.loadWithOverviewMode = true
                        it.useWideViewPort = true
                        it.cacheMode = WebSettings.LOAD_NO_CACHE
                        it.domStorageEnabled = true
                        // Registered in the factory, before update calls loadUrl, so page scripts
                        // can reach the bridge as Android on the first load.
                        this.addJavascriptInterface(
                            BallyRewardBridge(viewModelInputs),
                            "Android"
                        )
                    }
                    cookieManager.setAcceptThirdPartyCookies(this, true)
                }
            },
            update = { webView ->
                FS.trackWebView(webView)
                webView.loadUrl(uiState.config.url)
                webViewState.value = webView
            }
        )
    }

    // Keyed on Unit, so it is set up once; it gets the holder, not the view, which only holds the
    // WebView after update runs.
    DisposableEffect(Unit) {
        WebViewDisposableEffect(webViewState)
    }
}
