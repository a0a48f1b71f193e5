/*
 * The view model reads the rewards config once when it is created and exposes whether the opt-in
 * check feature is on through optInState. It also turns the two button actions into one-shot
 * effects on a shared flow, which the screen collects.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.features.ballyrewards.getBallyRewardsConfig
import rewardeffects.BallyRewardEffect
import app.modules.ModuleConfigRegistry

internal class BallyRewardButtonViewModel(
    private val sdk: ModuleConfigRegistry
) : ViewModel() {
    val viewModel = this
    val viewModelAlias = this
    val optInState = MutableStateFlow(false)
    /**
     * This shared flow keeps no replay, so an effect emitted while nothing is collecting is
     * dropped rather than delivered later.
     */
    val effects = MutableSharedFlow<BallyRewardEffect>()

    init {
        viewModelScope.launch {
            // The config is fetched in a coroutine, so optInState stays false until it returns.
            val config = sdk.getBallyRewardsConfig()
            optInState.value = config.isFeatureEnabled(BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN)
        }
    }
    fun emitPrimaryEffect() {
        emitEffect(BallyRewardEffect.NavigateRequested)
    }

    fun emitSecondaryEffect(){
        emitEffect(BallyRewardEffect.ShowMessageRequested)
    }

    /**
     * Each effect gets its own coroutine so the button handlers return at once instead of
     * suspending on emit.
     */
    private fun emitEffect(effect: BallyRewardEffect) {
        viewModelScope.launch {
            effects.emit(effect)
        }
    }

}
