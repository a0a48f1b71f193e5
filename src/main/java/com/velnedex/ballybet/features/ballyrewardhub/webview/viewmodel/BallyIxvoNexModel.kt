/*
 * Drives a reward hub web view. loadPage replaces the initial Loading state with Main, which
 * carries the resolved page URL, the REST user agent and the micro-app mapped from the route. The
 * other methods launch coroutines in viewModelScope that reload data through the state provider
 * and, on close or a handled route, emit FinishEvent on the effects flow.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.state.StateProvider
import casinonavigation.CasinoNavigationConnector
import app.attribution.HeadersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import rewardmapper.RewardMicroAppMapper
import rewardevent.BallyRewardEvent as Effect
import outputs.BallyRewardWebViewUiState as State
import com.velnedex.ballybet.features.utils.utils.UrlUtils

@HiltViewModel
class BallyIxvoNexModel @Inject constructor(
    private val headersProvider: HeadersProvider,
    private val rewardMicroAppMapper: RewardMicroAppMapper,
    urlUtilsImpl: UrlUtils,
    private val casinoNavigationConnector: CasinoNavigationConnector,
    private val ballyRewardDataSource: StateProvider,
) : ViewModel() {

    private val urlUtils: UrlUtils = urlUtilsImpl

    // Both handlers are backed by this view model itself.
    val viewModelAlias: BallyIxvoNexModel = this
    val viewModel: BallyIxvoNexModel = this

    val state = MutableStateFlow<State>(State.Loading)

    /**
     * This flow has no replay or buffer, so an effect emitted while nothing collects is dropped.
     */
    val effects = MutableSharedFlow<Effect>()

    val isReady = MutableStateFlow(true)

    /** Shows the hub's page at [route] on the site at [baseUrl]. */
    fun loadPage(baseUrl: String, route: String) {
        // The same route is used twice: it is resolved against baseUrl for the URL, and it is
        // passed to the mapper to pick the micro-app.
        state.value = State.Main(
            State.Config(urlUtils.resolveRelativeUrl(baseUrl, route), headersProvider.getRestUserAgent(), rewardMicroAppMapper.map(route))
        )
    }

    /**
     * This returns before load finishes, and each call launches a separate coroutine.
     */
    fun updateBallyRewards() {
        viewModelScope.launch {
            ballyRewardDataSource.load()
        }
    }

    /**
     * Routes the connector cannot handle are ignored, with no reload and no effect.
     */
    fun handleRoute(route: String) {
        if (casinoNavigationConnector.canHandle(route)) {
            // Steps run in order in one coroutine: data reloads, then navigation, then
            // Effect.FinishEvent is sent.
            viewModelScope.launch {
                ballyRewardDataSource.load()
                casinoNavigationConnector.navigate(route)
                // emitEffect launches another coroutine, so this coroutine does not wait for the
                // emit.
                emitEffect(Effect.FinishEvent)
            }
        }
    }

    fun emitEffect(effect: Effect) {
        viewModelScope.launch {
            effects.emit(effect)
        }
    }

    fun onCloseClick() {
        // Effect.FinishEvent is emitted only after the load call returns.
        viewModelScope.launch {
            ballyRewardDataSource.load()
            effects.emit(Effect.FinishEvent)
        }
    }
}
