/*
 * Groups the data of a vault section: a hero banner model, the dfgRewards list of section models,
 * the promotions response and the offers list.
 */
package app.vault.model

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import app.offers.model.OffersEntityList
import promotion.PromotionsResponseEntity

data class VaultSectionEntity(
    val heroBanner: CasinoSectionModel,
    val dfgRewards: List<CasinoSectionModel>,
    val promotions: PromotionsResponseEntity,
    val offers: OffersEntityList
)
