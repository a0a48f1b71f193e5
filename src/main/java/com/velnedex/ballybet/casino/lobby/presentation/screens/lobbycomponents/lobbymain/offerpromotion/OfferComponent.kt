/*
 * Shows one promotion offer as a web page inside a padded, rounded box of the given width and the
 * offer's height. The WebView is built once in the factory, with the client's cookies set for the
 * offer url, the user agent, JavaScript and DOM storage, and a bridge to the lobby view model. The
 * update step then tracks the view and loads the offer url. Any url the client reports as an HTTP
 * failure goes to the view model's failedOfferState, and leaving composition calls clearWebview on
 * the client.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.offerpromotion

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.fullstory.FS
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.compose.theme.Paddings
import model.PromotionItem
import app.lobby.bridge.LobbyWebBridge

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun Offer(offer: PromotionItem, inputs: LobbyViewModel, client: OfferTileWebViewClient?, userAgent: String?, width : Float) {

    // Keyed on Unit, so its dispose block runs only when this composable leaves composition, not
    // on each recomposition.
    DisposableEffect(Unit) {
        onDispose {
            client?.clearWebview()
        }
    }

    // The effect above is registered before this return, so clearWebview still runs on dispose
    // even when nothing was drawn.
    if (client == null || userAgent == null) return// Nothing to show without a client and a user agent

    Box(
        modifier = Modifier
            .width(width.dp)
            .padding(PaddingValues(horizontal = Paddings.MediumPadding))
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .height(offer.height),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory only configures the view; loading happens in update, which runs after
        // creation.
        AndroidView(
            factory = { context ->

                WebView(context).apply {
                    val cookies = client.cookieApi.value
                    // The failing url is passed to removeOffer with the view model's flowUpdater
                    // as receiver.
                    client.httpErrorCallback = { failedUrl ->
                        with(inputs.flowUpdater) { inputs.failedOfferState.removeOffer(failedUrl) }
                    }
                    // Cookies are set here, before update calls loadUrl, so the first request for
                    // the offer can carry them.
                    cookies.applyCookies(offer.url)
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The client is attached through the FullStory wrapper rather than by calling
                    // setWebViewClient directly.
                    FS.setWebViewClient(this, client)
                    settings.apply {
                        setUserAgentString(userAgent)
                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // Every load goes to the network instead of the cache.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true
                    }
                    // Page scripts reach the bridge as the global object Android.
                    addJavascriptInterface(LobbyWebBridge(inputs), "Android")
                    client.sdk.cookiesApi.cookieManager().setAcceptThirdPartyCookies(this, true)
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
