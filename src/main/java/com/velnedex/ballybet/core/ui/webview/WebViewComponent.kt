/*
 * Hosts one web page inside Compose: WebPageScreen builds a WebView, clears cookies and sets a
 * policy cookie for the target URL, installs a BaseWebViewClient chosen by micro app type, a
 * chrome client and an optional JavaScript bridge, then loads urlToRender. State holders for
 * progress, loading, full screen and the WebView are shared with WebPageChromeListener and drive
 * the ProgressBar and FullScreenDialog overlays. The view model's uiState selects a snackbar, an
 * exit through the host, or nothing. The overlays are stacked in one Box, so declaration order and
 * zIndex decide what sits on top of the WebView.
 */
package com.velnedex.ballybet.core.ui.webview

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Snackbar
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.fullstory.FS
import com.velnedex.ballybet.core.ui.webview.viewmodel.WebViewViewModel
import com.velnedex.ballybet.webview.BaseWebViewClient
import com.velnedex.ballybet.webview.api.WebViewHost
import com.velnedex.ballybet.webview.model.MicroAppType
import com.velnedex.compose.components.buttons.defaults.CloseButtonComponent
import com.velnedex.compose.components.buttons.defaults.CustomButton
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import webclient.AppWebChromeClient
import app.webview.WebViewClientProvider
import app.webview.bridge.WebViewBridge
import app.messaging3.MicroAppConfig
import app.attribution.HeadersProvider
import webview.state.SnackBarEvent as WebViewUiEffects
import dimensions.ComponentSize
import download.FileDownloadListener
import kotlinx.coroutines.delay
import kotlin.Unit

/**
 * Shows a snackbar with the message; a non-null buttonTitle adds a CustomButton that calls action,
 * otherwise the overload without an action slot is used.
 */
@Composable
fun CustomSnackBar(
    message: String,
    buttonTitle: String?,
    modifier: Modifier,
    action: () -> Unit
) {
    if (buttonTitle != null) {
        Snackbar(modifier, { CustomButton(text = buttonTitle, onClick = { action() }) }) {
            Text(
                message
            )
        }
    } else {
        Snackbar(modifier) {
            Text(
                message
            )
        }
    }
}

/**
 * The Box keeps its place in the layout even when visibility is false; only the indicator is
 * removed. LinearProgressIndicator reads progress in the 0f..1f range.
 */
@Composable
fun ProgressBar(modifier: Modifier, visibility: Boolean, progress: Float) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (visibility) {
            // The track uses the loader color at 24% alpha, so the unfilled part is a faint copy
            // of the bar.
            LinearProgressIndicator(
                progress = progress,
                color = ballyColors().loaderColor,
                backgroundColor = ballyColors().loaderColor.copy(alpha = 0.24f)
            )
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun WebPageScreen(
    viewModel: WebViewViewModel,
    microAppConfig: MicroAppConfig,
    urlToRender: String,
    supportMultipleWindows: Boolean,
    microAppType: MicroAppType?,
    sessionToken: String?,
    secondaryToken: String?,
    webViewBridge: WebViewBridge?,
    webViewClientProvider: WebViewClientProvider,
    webViewEventHandler: WebViewHost,
    headersProvider: HeadersProvider,
    cookieManager: CookieManager,
    callback: WebViewHost,
    fileDownloadListener: FileDownloadListener,
    showCloseButton: Boolean
) {
    // Progress starts at 0.1f so the bar shows a sliver before any progress is reported, and
    // loading starts true so the bar is visible at once.
    var progress = remember { mutableStateOf(0.1f) }
    var loading = remember { mutableStateOf(true) }
    var showFullScreen = remember { mutableStateOf(false) }
    // Nothing in this composable assigns webView; it stays null unless WebPageChromeListener sets
    // it, and FullScreenDialog receives whatever it holds.
    var webView = remember { mutableStateOf<WebView?>(null) }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val state = viewModel.uiState.collectAsState()
            // zIndex(1f) keeps the close button above the WebView, which is declared later in the
            // Box and would otherwise draw over it.
            if (showCloseButton || microAppType == MicroAppType.TERMS_AND_CONDITIONS) {
                CloseButtonComponent(
                    modifier = Modifier.zIndex(1f)
                        .align(Alignment.TopEnd)
                        .padding(Paddings.medium)
                        .size(ComponentSize.closeButtonSize),
                    onClick = { callback.navigateSafely() },
                    contentColor = ballyColors().iconTint,
                    backgroundColor = Color.White.copy(alpha = 0.9F)
                )
            }
            // The factory creates and configures the view; update then passes it to
            // FS.trackWebView and calls loadUrl(urlToRender).
            AndroidView(factory = { context ->
                WebView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    // All existing cookies are cleared before the policy acknowledgement cookie is
                    // set for urlToRender, scoped to its own path.
                    cookieManager.removeAllCookies(null)
                    cookieManager.setCookie(
                        urlToRender,
                        "ACKNOWLEDGE_COOKIE_POLICY=true; path=/api/native/onboardingWrapper_V2.html"
                    )
                    // The cast requires the passed FileDownloadListener to implement
                    // DownloadListener; otherwise it throws ClassCastException.
                    setDownloadListener(fileDownloadListener as DownloadListener)

                    FS.setWebViewClient(
                        this,
                        BaseWebViewClient(
                            microAppConfig,
                            microAppType,
                            sessionToken,
                            secondaryToken,
                            webViewClientProvider.microAppsJsFactory,
                            // Self-exclusion and other micro apps each get their own URL handler
                            when (microAppType) {
                                MicroAppType.SELF_EXCLUSION -> webViewClientProvider.urlHandlers.selfExclusion
                                // A null type means plain web content and selects the web handler.
                                null -> webViewClientProvider.urlHandlers.web
                                else -> webViewClientProvider.urlHandlers.microApp
                            },
                            webViewClientProvider.timeProvider,
                            webViewClientProvider.cookieManager,
                            webViewEventHandler,
                            webViewClientProvider.analyticsTracker
                        ).apply {
                            // The URL tracker is seeded with the starting URL before any page
                            // loads.
                            urlTracker.setUrl(urlToRender)
                        }
                    )

                    settings.apply {
                        userAgentString = headersProvider.getRestUserAgent()
                        // Media may start playing without a user tap.
                        mediaPlaybackRequiresUserGesture = false
                        javaScriptEnabled = true
                        loadWithOverviewMode = true
                        useWideViewPort = true
                        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP
                        // cache.
                        cacheMode = WebSettings.LOAD_NO_CACHE
                        domStorageEnabled = true
                        setSupportMultipleWindows(supportMultipleWindows)
                    }
                    // The chrome listener receives the four state holders and the callback, so
                    // page progress and full-screen requests can flow back into this composable's
                    // state.
                    webChromeClient =
                        AppWebChromeClient(WebPageChromeListener(progress, loading, webView, showFullScreen, callback))

                    // The bridge is exposed to page scripts as the global Android object; with a
                    // null bridge nothing is injected.
                    webViewBridge?.let { bridge -> addJavascriptInterface(bridge, "Android") }

                    // Third-party cookies are accepted for this WebView through the injected
                    // CookieManager.
                    cookieManager.setAcceptThirdPartyCookies(this, true)
                    // The host receives the configured view from the factory, before update loads
                    // the URL.
                    callback.attachWebView(this)
                }
            },
                update = { wv: WebView ->
                    FS.trackWebView(wv)
                    wv.loadUrl(urlToRender)
                }
            )
            // Declared after the AndroidView, so it draws over the top edge of the page.
            ProgressBar(
                Modifier.fillMaxWidth().align(Alignment.TopStart), loading.value, progress.value
            )

            // dismiss only sets the flag back to false, which removes the dialog on the next
            // composition.
            if (showFullScreen.value) {
                FullScreenDialog(
                    webView.value,
                    dismiss = {
                        showFullScreen.value = false
                    }
                )
            }
            when (val value = state.value) {
                is WebViewUiEffects.ShowSnackBar -> {
                    CustomSnackBar(
                        value.message,
                        value.buttonTitle,
                        Modifier.padding(Paddings.medium).align(Alignment.BottomCenter)
                    ) {
                        // The optional action runs before the state is reset, so a button tap both
                        // performs the action and dismisses the snackbar.
                        value.action?.invoke()
                        viewModel.setStateToIdle()
                    }

                    // Keyed on the event, so the timer starts for each new snackbar event
                    // and is not restarted by recomposition while it stays shown.
                    LaunchedEffect(value) {
                        // If the button is tapped first, the state becomes idle, this branch
                        // leaves composition and the effect is cancelled before its own
                        // setStateToIdle runs.
                        delay(value.displayPeriod)
                        viewModel.setStateToIdle()
                    }
                }

                is WebViewUiEffects.Hidden -> {
                    // A Hidden state leaves the screen through the same navigateSafely call as the
                    // close button.
                    callback.navigateSafely()
                }

                else -> {}
            }
        }
}
