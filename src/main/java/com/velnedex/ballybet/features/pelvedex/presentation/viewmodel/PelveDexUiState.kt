/*
 * Screen state: Idle until the view model prepares the WebView, then Main holding the URL, client
 * and user agent.
 */
package com.velnedex.ballybet.features.pelvedex.presentation.viewmodel

import app.otp.webview.PelveDexWebViewClient

sealed class PelveDexUiState {
    object Idle : PelveDexUiState()

    data class Main(
        val pelveDexFinalUrl: String,
        val pelveDexWebViewClient: PelveDexWebViewClient,
        val userAgentString: String,
    ) : PelveDexUiState()
}
