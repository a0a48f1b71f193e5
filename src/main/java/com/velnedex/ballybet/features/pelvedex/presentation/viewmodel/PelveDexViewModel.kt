/*
 * Holds the screen state and the navigation effects for the WebView screen. initialiseWebView must
 * be called before anything is shown. It builds the page URL from the environment's base URL, gets
 * a new WebView client and the REST user agent, and then publishes all three together as the Main
 * state. sendUIEffect pushes one-shot effects through a shared flow.
 */
package com.velnedex.ballybet.features.pelvedex.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import clientprovider.OtpSetupWebViewClientProvider
import environment.EnvironmentProvider
import app.config4.RemoteFeatureConfigurationProvider
import app.flags.ToggleState
import app.attribution.HeadersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import config.provider.OtpConfigurationManager
import com.velnedex.ballybet.features.utils.utils.UrlUtils

class PelveDexViewModel(
    val environmentProvider: EnvironmentProvider,
    val otpConfigurationManager: OtpConfigurationManager,
    private val pelveDexWebViewClientProvider: OtpSetupWebViewClientProvider,
    private val headersProvider: HeadersProvider,
    val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider,
    val otpBypassHandler: ToggleState,
    private val urlUtils: UrlUtils,
) : ViewModel() {

    // Self-references exposed to callers
    val selfRef: PelveDexViewModel = this

    val selfAlias: PelveDexViewModel = this

    /**
     * Starts as Idle, so the component renders nothing until initialiseWebView replaces this
     * value.
     */
    val uiState: MutableStateFlow<PelveDexUiState> = MutableStateFlow(PelveDexUiState.Idle)
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped, and emit
     * suspends until the current collectors take it.
     */
    val uiEffects: MutableSharedFlow<PelveDexUiEffect> = MutableSharedFlow()

    fun initialiseWebView() {
        val baseUrl = environmentProvider.getBaseUrl()
        // For a base URL B this yields B/api/native/unifiedMFE_V2.html, which toAbsoluteUrl then
        // resolves against B.
        val unifiedMFEUrl = "$baseUrl/api/native/unifiedMFE_V2.html"
        // Ensure it's an absolute URL
        val pelveDexFinalUrl = urlUtils.toAbsoluteUrl(unifiedMFEUrl, baseUrl).toString()

        // Each call creates a new client, so calling initialiseWebView again puts a different
        // client into a new Main state.
        val pelveDexWebViewClient = pelveDexWebViewClientProvider.create()

        // set the webView userAgent based on the provided headers
        val userAgentString = headersProvider.getRestUserAgent()

        viewModelScope.launch {
            uiState.value = PelveDexUiState.Main(
                pelveDexFinalUrl = pelveDexFinalUrl,
                pelveDexWebViewClient = pelveDexWebViewClient,
                userAgentString = userAgentString,
            )
        }
    }

    fun sendUIEffect(pelveDexUiEffect: PelveDexUiEffect) {
        // Launching in viewModelScope spares callers from suspending; once the view model is
        // cleared, the scope is cancelled and effects are no longer emitted.
        viewModelScope.launch { uiEffects.emit(pelveDexUiEffect) }
    }
}
