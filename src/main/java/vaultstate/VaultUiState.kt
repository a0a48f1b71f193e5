package vaultstate

import app.offers.model.OffersEntityList
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import promotion.PromotionsResponseEntity

/** What the vault tab shows: its loading state until the vault's data is in, then its content. */
sealed class VaultUiState {
    object VaultLoadingState : VaultUiState()

    data class VaultState(val content: VaultContent) : VaultUiState()

    /**
     * The hero banner (a game link), the promotions (primary) and offers (secondary), the daily free
     * game sections, and whether the daily free games' feature is on (their picks animate).
     */
    data class VaultContent(
        val banner: CasinoSectionModel,
        val primaryMeta: PromotionsResponseEntity,
        val secondaryMeta: OffersEntityList,
        val sections: List<CasinoSectionModel>,
        val dfgEnabled: Boolean,
    )
}
