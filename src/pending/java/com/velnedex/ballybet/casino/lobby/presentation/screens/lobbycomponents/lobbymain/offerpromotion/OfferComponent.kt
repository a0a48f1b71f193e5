package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

import G.f_2
import Z.c_2
import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.FS
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.compose.theme.Paddings
import d0.e_2
import lobbydata.PromotionItem
import app.lobby.bridge.LobbyWebBridge

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun Offer(offer: PromotionItem, inputs: LobbyViewModel, client: OfferTileWebViewClient?, userAgent: String?, width : Float) {

    DisposableEffect(Unit) {
        onDispose {
            client?.clearWebview()
        }
    }

    if (client == null || userAgent == null) return// Nothing to show without a client and a user agent

    Box(
        modifier = e_2.a(
            Modifier
                .width(width.dp)
                .padding(PaddingValues(horizontal = Paddings.MediumPadding)),
            f_2.a(Paddings.MediumPadding)
        )
            .height(offer.height),
        contentAlignment = c_2.a_2.a
    ) {
        AndroidView(
            factory = { context ->

                WebView(context).apply {
                    val cookies = client.cookieApi.value
                    client.httpErrorCallback = { failedUrl ->
                        inputs.flowUpdater.update(inputs.failedOfferState, failedUrl)
                    }
                    cookies.applyCookies(offer.url)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    FS.setWebViewClient(this, client)
                    settings.apply {
                        setUserAgentString(userAgent)
                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true
                    }
                    addJavascriptInterface(LobbyWebBridge(inputs), "Android")
                    client.sdk.cookieManagerProvider.cookieManager().setAcceptThirdPartyCookies(this, true)
                }
            },
            update = { webView ->
                FS.trackWebView(webView)
                webView.loadUrl(offer.url)
            },
            modifier = Modifier
                .fillMaxSize()
        )
    }
}
