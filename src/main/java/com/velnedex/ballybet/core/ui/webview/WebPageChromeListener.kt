package com.velnedex.ballybet.core.ui.webview

import android.webkit.WebView
import androidx.compose.runtime.MutableState
import com.velnedex.ballybet.webview.api.WebViewHost

/**
 * What the web page's chrome client changes on screen (load progress, the loading bar, the pop-up
 * window shown full screen) and the host its file, camera and permission requests go to.
 */
class WebPageChromeListener(
    val progress: MutableState<Float>,
    val loading: MutableState<Boolean>,
    val popupWebView: MutableState<WebView?>,
    val showFullScreen: MutableState<Boolean>,
    val host: WebViewHost,
)
