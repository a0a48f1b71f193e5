package com.velnedex.ballybet.casino.vault.domain.provider

import app.casino.banners.LobbyBannerDependencies
import com.velnedex.ballybet.casino.vault.domain.provider.VaultSectionProviderHelper.getVaultSectionEntity
import app.casino.sections.CasinoSectionsManager
import com.velnedex.ballybet.casino.lobby.domain.dfg.timer.DfgTimer
import app.vault.model.VaultSectionEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Provider for the lobby Vault (Hero Banner).
 * Creates the VaultSection entity on every DFG timer tick and emits it.
 */
class VaultSectionProvider(
    private val dfgTimer: DfgTimer,
    private val lobbyMapper: CasinoSectionsManager,
    private val vaultSectionProviderHelper: LobbyBannerDependencies
) {

    /**
     * Flow that emits VaultSection entities. Collect this to get entities from the DFG timer.
     */
    val sectionFlow = MutableSharedFlow<VaultSectionEntity>()

    // ========== Timer Operations ==========

    suspend fun observeDfgTimer() {
        // Each tick rebuilds and emits inside collect, so a slow rebuild delays handling of later
        // ticks. This suspends until the timer flow ends.
        dfgTimer.getFormattedTimeFlow().collect {
            updateSectionAndEmit()
        }
    }

    // ========== Section Operations ==========

    suspend fun updateSectionAndEmit() {
        val section = vaultSectionProviderHelper.getVaultSectionEntity()
        // Sections are replaced before emitting, so collectors already see the manager updated.
        lobbyMapper.replaceSections(section.dfgRewards)
        sectionFlow.emit(section)
    }
}
