/*
 * Publishes last-played-game updates for logged-in users on a shared flow.
 * observeGameCacheInitialised collects the cache-initialised flow with a collector built from this
 * provider. constructLastPlayedGameEntity reads the stored state and, when one exists, emits it
 * together with a bar configuration that is fetched and then cached.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import casinomodel.LastPlayedGameBarState
import casinomodel.LastPlayedGameUpdate
import X6.InitHandler
import app.contracts.GameEventBus
import app.contracts.LastPlayedCollector as LastPlayedGameCollector
import app.contracts.StateSource
import kotlinx.coroutines.flow.MutableSharedFlow
import lastplayed.LastPlayedGameBarConfigUseCase
import sdk.SharedSdk

/**
 *  Emits last played game updates built from the casino storage,
 *  once the game cache has been initialised.
 */
class LastPlayedGameProviderImpl(
    private val casinoStorageProvider: StateSource,
    private val lastPlayedGameBarConfigUseCase: LastPlayedGameBarConfigUseCase,
    private val sharedSdk: SharedSdk,
    private val cacheInitHandler: InitHandler,
) : GameEventBus {
    /**
     * Set only after a non-null fetch, so a null result makes the next call ask the use case
     * again.
     */
    private var cachedBarConfig: LastPlayedGameBarState? = null

    override fun reset() {
        casinoStorageProvider.isClosed()
    }

    /**
     * Has no replay or buffer: emit waits for subscribers, and an update emitted with none is
     * lost.
     */
    private val lastPlayedGameFlow = MutableSharedFlow<LastPlayedGameUpdate>()

    override val events: MutableSharedFlow<LastPlayedGameUpdate>
        get() = lastPlayedGameFlow

    override suspend fun observeGameCacheInitialised(): Nothing {
        // The Nothing return type means this suspends until it is cancelled or fails.
        cacheInitHandler.cacheInitialisedFlow().collect(LastPlayedGameCollector<Unit>(this))
    }

    override suspend fun constructLastPlayedGameEntity() {
        if (sharedSdk.session.isLoggedIn()) {
            val lastPlayedGame = casinoStorageProvider.getCurrentState()
            if (lastPlayedGame != null) {
                // A missing visibility flag counts as hidden.
                val lastPlayedGameUpdate =
                    LastPlayedGameUpdate(
                        state = lastPlayedGame,
                        isVisible = lastPlayedGame.isVisible ?: false,
                        barConfiguration = getLastPlayedGameBarConfig()
                    )
                lastPlayedGameFlow.emit(lastPlayedGameUpdate)
            }
        }
    }

    /**
     * Falls back to LastPlayedGameBarState(0) when neither the cache nor the use case has a
     * config.
     */
    private suspend fun getLastPlayedGameBarConfig() =
        cachedBarConfig ?: lastPlayedGameBarConfigUseCase.getConfig().also {
            cachedBarConfig = it
        } ?: LastPlayedGameBarState(0)
}
