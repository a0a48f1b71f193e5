/*
 * Backs the clear-data popup with two actions, each run in viewModelScope. clearDataWithRestart
 * awaits logout, the odds-format reset and storage clearing in that order, then emits
 * UiEffect.Dismiss and restarts the app, while dismissDialog only emits Dismiss. The fragment
 * collects uiEffects to close the dialog, and actions and effectHolder both expose this same
 * instance.
 */
package com.velnedex.ballybet.features.settings.presentation.cleardatapopup.viewmodel

import utils.IntentUtils
import logout.LogoutUseCase
import kotlinx.coroutines.flow.MutableSharedFlow
import app.galvolix.cache.CacheOperation
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import settings.BetSettingsManager
import effect.UiEffect

@HiltViewModel
internal class ClearDataPopupViewModel @Inject constructor(
    private val betSettingsManager: BetSettingsManager,
    private val storageClearUseCase: CacheOperation,
    private val logoutUseCase: LogoutUseCase,
    private val intentUtils: IntentUtils,
) : ViewModel() {

    // Handed to the screen, which calls back into this view model
    val actions: ClearDataPopupViewModel = this

    // Source of the one-off UI effects observed by the fragment
    val effectHolder: ClearDataPopupViewModel = this

    /**
     * With no replay or buffer, an effect emitted while nothing collects is dropped, and emit
     * otherwise suspends until collectors take it.
     */
    val uiEffects = MutableSharedFlow<UiEffect>()

    fun clearDataWithRestart() {
        viewModelScope.launch {
            logoutUseCase()
            betSettingsManager.resetOddsFormat()
            storageClearUseCase()
            uiEffects.emit(UiEffect.Dismiss)
            intentUtils.restartApp(false)
        }
    }

    fun dismissDialog() {
        viewModelScope.launch {
            uiEffects.emit(UiEffect.Dismiss)
        }
    }
}
