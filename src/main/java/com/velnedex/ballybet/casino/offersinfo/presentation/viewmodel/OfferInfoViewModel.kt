/*
 * Holds the offer page's UI state and a stream of one-off actions for the screen. `init` starts
 * collecting the use case's session data on `viewModelScope`. A `SessionDataCollector` receives
 * each value, together with this view model and the offer URL. `emitEffect` launches each emission
 * in that scope, so callers need not suspend.
 */
package com.velnedex.ballybet.casino.offersinfo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import collectors.SessionDataCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import offerinfo.OfferInfoAction
import offerinfo.OfferInfoState
import app.contracts.StringProvider
import casino.recommendations.MemberUseCase

internal class OfferInfoViewModel(
    val headersProvider: StringProvider,
    private val observeSessionDataUseCase: MemberUseCase,
) : ViewModel() {
    private val viewModelRef = this
    val viewModelCopy = this

    val uiState: MutableStateFlow<OfferInfoState> = MutableStateFlow(OfferInfoState.Initial)
    /**
     * With no replay or buffer, `emit` waits for active collectors, and an action sent while none
     * are collecting is lost.
     */
    val effects = MutableSharedFlow<OfferInfoAction>()

    /**
     * Collects session data for the given offer; the collection never completes.
     */
    private suspend fun observeSessionData(offerUrl: String) {
        observeSessionDataUseCase().collect(SessionDataCollector(viewModelRef, offerUrl))
    }

    fun emitEffect(effect: OfferInfoAction) {
        viewModelScope.launch {
            effects.emit(effect)
        }
    }

    /**
     * Each call starts another collection, so calling it twice runs two at once. All of them are
     * cancelled when `viewModelScope` is cleared.
     */
    fun init(offerUrl: String) {
        viewModelScope.launch {
            observeSessionData(offerUrl)
        }
    }

    // The page's close button, or a tap beside the page
    fun onCloseClicked() = emitEffect(OfferInfoAction.CloseAction)

    internal fun emitInitialEffect() {
        emitEffect(OfferInfoAction.Initial)
    }

}
