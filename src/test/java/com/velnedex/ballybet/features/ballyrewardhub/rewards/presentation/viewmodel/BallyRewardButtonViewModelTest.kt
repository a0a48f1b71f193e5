/*
 * Checks that the reward button view model takes its opt-in state from the module registry flag,
 * and that the primary and secondary calls emit a navigate effect and then a message effect, in
 * that order.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.presentation.viewmodel

import android.os.Looper
import app.features.ballyrewards.config
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rewardeffects.BallyRewardEffect

@RunWith(RobolectricTestRunner::class)
class BallyRewardButtonViewModelTest {
    private val registry = ModuleConfigRegistry(listOf(config))

    @After
    fun tearDown() = registry.setModuleFlag(config, BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN, false)

    @Test
    fun theOptInFollowsItsFlagAndEachButtonAsksForItsAction() {
        registry.setModuleFlag(config, BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN, true)
        val model = BallyRewardButtonViewModel(registry)
        val effects = mutableListOf<BallyRewardEffect>()
        // Collection runs on the main scope, and idling the main looper below starts it, so the
        // collector is already subscribed when the effects are emitted.
        val collecting = MainScope().launch { model.viewModelAlias.effects.collect { effects += it } }
        shadowOf(Looper.getMainLooper()).idle()

        model.emitPrimaryEffect()
        model.emitSecondaryEffect()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling stops the collector so it does not outlive the test; the list already holds
        // what was emitted.
        collecting.cancel()

        assertEquals(true, model.optInState.value)
        assertEquals(listOf(BallyRewardEffect.NavigateRequested, BallyRewardEffect.ShowMessageRequested), effects)
    }
}
