/*
 * Shows a promotion's info page: a spinner while the state is Initial, and a full-screen WebView
 * with a close button once it is Loaded; any other state draws nothing. The WebView is built once
 * in the AndroidView factory, which resets cookies, gives the client a bridge to the view model
 * and sets up the page settings. The update block then loads the content URL and stores the view
 * in remembered state. A DisposableEffect hands that state to WebViewDisposer.
 */
package com.velnedex.ballybet.casino.promotioninfo.presentation.screens

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import colors.ColorTokens
import com.fullstory.FS
import app.promotion.info.PromotionInfoState
import com.velnedex.ballybet.casino.promotioninfo.presentation.viewmodel.PromotionInfoViewModel
import com.velnedex.ballybet.casino.promotioninfo.presentation.webclient.PromotionWebViewClient
import com.velnedex.compose.components.LoadingSpinner
import com.velnedex.compose.theme.Paddings.MediumPadding
import com.velnedex.compose.theme.Paddings.XSmallPadding
import app.webview.compose.WebViewDisposer
import icons.AppIcons
import app.promotion.info.PromotionInfoInputs

@Composable
fun PromotionInfoScreen(viewModelInputs: PromotionInfoViewModel, promotionInfoUiState: State<PromotionInfoState>, webViewClient: PromotionWebViewClient) {
    when (promotionInfoUiState.value) {
        is PromotionInfoState.Initial -> {
            LoadingSpinner(modifier = Modifier.fillMaxSize())
        }

        is PromotionInfoState.Loaded -> {
            // The state is read again and cast because a smart cast from the `when` subject does
            // not carry over to a fresh read of `State.value`.
            PromotionInfoWebView(viewModelInputs, webViewClient, promotionInfoUiState.value as PromotionInfoState.Loaded)
        }

        else -> {}
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun PromotionInfoWebView(
    viewModelInputs: PromotionInfoViewModel,
    webViewClient: PromotionWebViewClient,
    webViewState: PromotionInfoState.Loaded
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Stays null until the AndroidView update block stores the WebView, and survives
        // recomposition so the disposer below sees the same view.
        val webViewContainer = remember { mutableStateOf<WebView?>(null) }

        // The button is declared before the WebView, so `zIndex(1f)` is what keeps it drawn on top
        // of the full-size page.
        IconButton(
            onClick = { viewModelInputs.onClose() },
            modifier = Modifier
                .zIndex(1f)
                .align(Alignment.TopEnd)
                .padding(top = MediumPadding, end = MediumPadding)
                .size(XSmallPadding, XSmallPadding),
            content = {
                Icon(
                    imageVector = AppIcons.info(),
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(.9f),
                    tint = ColorTokens.iconTint
                )
            }
        )

        AndroidView(
            factory = { context ->
                WebView(context).apply {
                    val manager = webViewClient.cookiesAPI.cookieManager()
                    // Cookies are cleared before `syncCookies`; in the other order the cleanup
                    // would also drop the cookies just synced for the URL.
                    manager.removeAllCookies(null)

                    val url = webViewState.content.url
                    webViewClient.cookiesAPI.syncCookies(url)

                    // The bridge is set before the client is attached, so it is in place when the
                    // client handles the first page.
                    webViewClient.bridge = PromotionInfoInputs(viewModelInputs, webViewClient.urlApi.baseUrl())

                    // FullStory's call installs `webViewClient` as this view's client.
                    FS.setWebViewClient(this, webViewClient)

                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    settings.apply {
                        // The user agent string comes from the loaded content's `headers` value.
                        userAgentString = webViewState.content.headers
                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // `LOAD_NO_CACHE` makes every load fetch from the network.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true
                    }

                    manager.setAcceptThirdPartyCookies(this, true)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { webView ->
                FS.trackWebView(webView)
                webView.loadUrl(webViewState.content.url)
                webViewContainer.value = webView
            }
        )

        // With the `Unit` key the effect starts once when the view enters composition. It receives
        // the state holder, not the view, so it sees the WebView that update stores later.
        DisposableEffect(Unit) {
            WebViewDisposer(webViewContainer)
        }
    }
}
