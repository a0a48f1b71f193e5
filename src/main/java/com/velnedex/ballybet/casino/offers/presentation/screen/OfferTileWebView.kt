/*
 * Shows one offer tile as a full-size WebView. It loads the offer's url after the app's cookies
 * are applied, with JavaScript and DOM storage on and PromotionWebBridge exposed to the page as
 * "Android". A main-frame HTTP error reported by the client calls removeOffer with the failed url,
 * and leaving composition unhooks that callback.
 */
package com.velnedex.ballybet.casino.offers.presentation.screen

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.offers.model.OffersEntity
import com.velnedex.ballybet.casino.offers.presentation.webclient.OfferTileWebViewClient
import com.velnedex.ballybet.casino.promotions.presentation.viewmodel.PromotionViewModel
import promotions.webbridge.PromotionWebBridge

/**
 * An offer tile of the promotions page: the offer's page, with the app's cookies, posting its messages to
 * PromotionWebBridge as "Android"; a tile whose page fails leaves the list.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun OfferTileWebView(
    webViewClient: OfferTileWebViewClient,
    offerViewModel: OffersEntity,
    viewModelInputs: PromotionViewModel,
) {
    DisposableEffect(Unit) {
        // Keyed on Unit, so this runs once per tile; once the tile is gone, a late error from its
        // page no longer removes an offer.
        onDispose { webViewClient.clearWebview() }
    }
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // Set before loadUrl so that a failure of the very first request is already
                // reported.
                webViewClient.httpErrorCallback = { failedUrl -> viewModelInputs.removeOffer(failedUrl) }
                webViewClient.cookieApi.value.applyCookies(offerViewModel.url)
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                this.webViewClient = webViewClient
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                addJavascriptInterface(PromotionWebBridge(viewModelInputs), "Android")
                webViewClient.cookieApi.value.cookieManager().setAcceptThirdPartyCookies(this, true)
                loadUrl(offerViewModel.url)
            }
        },
        modifier = Modifier.fillMaxSize(),
    )
}
