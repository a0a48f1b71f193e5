/*
 * Shows an offer's page in a centered WebView over a full-screen backdrop, with a loading spinner
 * while the state is still Initial. OfferInfoScreen reads the state and, once it is Loaded, passes
 * the view model, web client and state to OfferInfoWebView. That view sets cookies for the state's
 * url, turns on JavaScript and DOM storage, and gives page scripts access to the view model
 * through a bridge. Both the close button and a tap on the backdrop call onCloseClicked.
 */
package com.velnedex.ballybet.casino.offersinfo.presentation.screens

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import offerinfo.bridge.OfferInfoJsBridge
import com.fullstory.FS
import com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel.OfferInfoViewModel
import com.velnedex.ballybet.casino.offersinfo.presentation.webclient.OfferInfoWebViewClient
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.FullScreenLoading
import com.velnedex.compose.theme.Paddings
import colors.ColorTokens
import offerinfo.OfferInfoState

@Composable
internal fun OfferInfoScreen(
  viewModelInputs: OfferInfoViewModel,
  offerInfoUiState: State<OfferInfoState>,
  webViewClient: OfferInfoWebViewClient
) {
  // Until the member's session gives the page (Initial), a spinner shows.
  when (val uiState = offerInfoUiState.value) {
    is OfferInfoState.Initial -> FullScreenLoading()
    is OfferInfoState.Loaded -> OfferInfoWebView(viewModelInputs, webViewClient, uiState)
  }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun OfferInfoWebView(
  viewModelInputs: OfferInfoViewModel,
  webViewClient: OfferInfoWebViewClient,
  webViewState: OfferInfoState.Loaded
) {
  // A tap on the backdrop outside the views that take the touch closes the screen, just as the
  // close button does.
  val container = Modifier.fillMaxSize()
    .background(color = ColorTokens.Background, shape = RectangleShape)
    .clickable { viewModelInputs.onCloseClicked() }

  Box(
    modifier = container
  ) {
    // zIndex 1 draws the button above the WebView, which comes later in the Box and would
    // otherwise cover it where the two overlap.
    val closeButton = Modifier.zIndex(1f)
      .align(Alignment.TopEnd)
      .padding(top = Paddings.MediumPadding, end = Paddings.MediumPadding)
      .size(60.dp)
    CloseButtonComponent(
      modifier = closeButton,
      onClick = { viewModelInputs.onCloseClicked() },
      contentColor = ColorTokens.CloseIcon,
      backgroundColor = ColorTokens.withAlpha(0.9f, ColorTokens.CloseButtonBase)
    )
    // The page fills 80% of the width and 60% of the height, so the backdrop stays visible and
    // tappable around it.
    val webViewContainer = Modifier.align(Alignment.Center)
      .fillMaxWidth(0.8f)
      .fillMaxHeight(0.6f)
    // The factory builds the view once, and update runs after it and again on later
    // recompositions, so each run calls loadUrl again.
    AndroidView(
      factory = { context ->
        WebView(context).apply {
          // 0 is a fully transparent color, so the backdrop shows until the page paints.
          setBackgroundColor(0)
          // Cookies are set here, before update makes the first load.
          webViewClient.cookiesAPI.applyCookies(webViewState.url)
          FS.setWebViewClient(this, webViewClient)
          layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
          )
          settings.apply {
            // The state's headers value replaces the whole user agent string.
            userAgentString = webViewState.headers
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            // LOAD_NO_CACHE sends every load to the network.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
          }
          // Page scripts reach the bridge under the name Android.
          addJavascriptInterface(
            OfferInfoJsBridge(viewModelInputs),
            "Android"
          )
          webViewClient.cookiesAPI.cookieManager().setAcceptThirdPartyCookies(this, true)
        }
      },
      modifier = webViewContainer,
      update = { view ->
        FS.trackWebView(view)
        view.loadUrl(webViewState.url)
      }
    )
  }
}
