package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.repository

import app.features.ballyrewards.getBallyRewardsConfig
import com.velnedex.ballybet.features.ballyrewardhub.config.BallyRewardFeatures
import core.features.isFeatureEnabled
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import model.RewardsState
import app.modules.ModuleConfigRegistry
import results.DataResult
import results.RewardBalanceResult
import app.data.source.BallyRewardUseCase
import app.data.source.SuspendDataSource
import app.state.StateProvider
import app.cache.storage.CacheStorageHolder

class RewardRepository(
    private val rewardStorageApi: CacheStorageHolder,
    private val checkOptInUseCase: SuspendDataSource,
    private val checkBallyRewardUseCase: BallyRewardUseCase,
    private val sdk: ModuleConfigRegistry
) : StateProvider {

    /**
     * Seeded from the cache so collectors get a value before load() runs; with nothing cached the
     * state starts as 0 points, not opted in. The balance is stored as an Int, so it is read as any
     * Number.
     */
    private val rewardsState = MutableStateFlow<RewardsState?>(
        RewardsState(
            (rewardStorageApi.cacheStorage.get(REWARD_BALANCE) as Number?)?.toInt() ?: 0,
            rewardStorageApi.cacheStorage.get(OPT_IN) as Boolean? ?: false,
        )
    )

    /**
     * Returns the current rewards state stored in memory and in the storage API.
     */
    override fun getState(): StateFlow<RewardsState?> {
        return rewardsState
    }

    /**
     * Checks if the user has opted in for the rewards program if the feature flag is enabled
     * then fetches the points balance for the user.
     *
     * Stores the response in memory & persists the state in the storage API.
     */
    override suspend fun load() {
        // The feature flag decides whether opt-in is checked; with it off, every user is treated
        // as opted in.
        if (isFeatureEnabled(
                sdk.getBallyRewardsConfig(),
                BallyRewardFeatures.REWARDS_SHOULD_CHECK_OPT_IN
            )
        ) {
            updateBallyRewardsWithOptIn()
        } else {
            updateBallyRewardsWithoutOptIn()
        }
    }

    /**
     * Checks if the user has opted in for the rewards program before fetching the points
     * balance for the user.
     *
     * Stores the response in memory & persists the state in the storage API.
     */
    private suspend fun updateBallyRewardsWithOptIn() {
        val optInData = checkOptInUseCase.invoke()
        // Stays 0 when the user has not consented, and the cached balance is then left as it was.
        var balance = RewardBalanceResult(0)

        // The opt-in result is persisted even when it is false, so the next start-up seeds the
        // state from it.
        rewardStorageApi.cacheStorage.put(optInData.consented, OPT_IN)

        if (optInData.consented) {
            balance = checkBallyRewardUseCase.invoke()
            rewardStorageApi.cacheStorage.put(balance.pointsBalance, REWARD_BALANCE)
        }

        rewardsState.value = RewardsState(
            pointsBalance = balance.pointsBalance,
            opted = optInData.consented,
        )
    }

    /**
     * Fetches the points balance for the user then stores response in memory & persists the state
     * in the storage API.
     */
    private suspend fun updateBallyRewardsWithoutOptIn() {
        // Opt-in is fixed to true rather than fetched, so the balance is always requested.
        val optInData = DataResult(true)
        val balance = checkBallyRewardUseCase.invoke()

        rewardStorageApi.cacheStorage.put(optInData.consented, OPT_IN)
        rewardStorageApi.cacheStorage.put(balance.pointsBalance, REWARD_BALANCE)

        rewardsState.value = RewardsState(
            pointsBalance = balance.pointsBalance,
            opted = optInData.consented,
        )
    }

    private companion object {
        const val OPT_IN = "OPT_IN"
        const val REWARD_BALANCE = "REWARD_BALANCE"
    }
}
