/*
 * Builds and publishes the account settings screen state from the stored odds format and the
 * cookie consent feature flag. The init block and onOddsFormatSelectionChanged both build an
 * AccountSettingsState and pass it to emitUiState, which writes it to uiState. A change of odds
 * format goes to betSettingsManager first, and only then is the state rebuilt. One-off effects
 * travel separately through uiEffects.
 */
package com.velnedex.ballybet.features.settings.presentation.accountsettings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config4.AppBuildConfig
import app.features.AppFeatureConfig
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.settings.data.constants.OddsFormat
import consent.CookieConsentProvider
import core.features.isFeatureEnabled
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import settings.BetSettingsManager
import settings.state.AccountSettingsActions
import settings.state.AccountSettingsEffect
import settings.state.SettingsState

@HiltViewModel
class AccountSettingsViewModel @Inject constructor(
    private val betSettingsManager: BetSettingsManager,
    private val configurationProvider: AppBuildConfig,
    private val cookieConsentProvider: CookieConsentProvider
) : ViewModel(), AccountSettingsActions {

    internal val self = this@AccountSettingsViewModel

    internal val actionsHandler = this@AccountSettingsViewModel

    /**
     * Holds IdleSettingsState until the first state from init is applied.
     */
    val uiState = MutableStateFlow<SettingsState>(SettingsState.IdleSettingsState)

    /**
     * Has no replay, so effects emitted while nothing collects are dropped rather than kept for a
     * later collector.
     */
    val uiEffects = MutableSharedFlow<AccountSettingsEffect>()

    init {
        // The initial state shows whatever format betSettingsManager holds when the view model is
        // built.
        val currentlyApplicableOddsFormat = betSettingsManager.oddsFormat
        val shouldDisplayCookieOption = AppFeatureConfig.appFeatures(cookieConsentProvider.config)
            .isFeatureEnabled(AppFeatures.COOKIE_CONSENT)
        val newOddsFormatAppliedState = SettingsState.AccountSettingsState(
            selectedOddsFormat = currentlyApplicableOddsFormat,
            shouldDisplayOddsFormat = true,
            shouldDisplayCookieConsentMenuItem = shouldDisplayCookieOption,
        )
        // The write happens inside a launched coroutine, so collectors may still briefly see the
        // idle state.
        emitUiState(newOddsFormatAppliedState)
    }

    // region -- User Actions
    override fun onOddsFormatSelectionChanged(value: String) {
        // The steps run in order inside one coroutine, so the state is emitted only after
        // setOddsFormat returns.
        viewModelScope.launch {
            // Update the odds format
            val newOddsFormat = OddsFormat.fromValue(value)
            betSettingsManager.setOddsFormat(newOddsFormat)
            // The flag is read again here rather than reused from init, so the cookie item follows
            // the config at the time of each change.
            val shouldDisplayCookieOption = AppFeatureConfig.appFeatures(cookieConsentProvider.config)
                .isFeatureEnabled(AppFeatures.COOKIE_CONSENT)

            val newOddsFormatAppliedState = SettingsState.AccountSettingsState(
                selectedOddsFormat = newOddsFormat,
                shouldDisplayOddsFormat = true,
                shouldDisplayCookieConsentMenuItem = shouldDisplayCookieOption,
            )

            // Update the VM-OUT
            val nextState = newOddsFormatAppliedState
            emitUiState(nextState)
        }
    }

    /**
     * StateFlow skips a value equal to the current one, so an equal state notifies no collectors.
     */
    private fun emitUiState(state: SettingsState) {
        viewModelScope.launch { uiState.value = state }
    }

    /**
     * emit suspends inside its own coroutine, so a slow collector never blocks the caller.
     */
    fun emitUiEffect(effect: AccountSettingsEffect) {
        viewModelScope.launch { uiEffects.emit(effect) }
    }
}
