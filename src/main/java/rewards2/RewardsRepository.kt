/*
 * Presents a StateProvider as a StateSource. The provider's flow is re-shared in the process
 * lifecycle scope, load is forwarded to the provider, and readiness comes from a rewards feature
 * flag in the module config, not from whether any data has loaded.
 */
package rewards2

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.features.ballyrewards.getBallyRewardsConfig
import app.modules.ModuleConfigRegistry
import app.state.StateProvider
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import state.source.StateSource

class RewardsRepository(
    private val rewardDataSource: StateProvider,
    private val sdk: ModuleConfigRegistry,
) : StateSource {

    /**
     * The provider's current value seeds the shared flow, so new subscribers get it at once;
     * upstream is collected only while someone subscribes.
     */
    private val rewardsFlow = rewardDataSource.getState().stateIn(
        ProcessLifecycleOwner.get().lifecycleScope,
        SharingStarted.WhileSubscribed(),
        rewardDataSource.getState().value
    )

    override fun getStateFlow(): StateFlow<*> = rewardsFlow

    override suspend fun load() {
        rewardDataSource.load()
    }

    override fun isReady(): Boolean =
        sdk.getBallyRewardsConfig()
            .isFeatureEnabled(BallyRewardFeatures.REWARDS_BUCK)
}
