package vaultdomain

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/** The member's daily free game rewards: the vault's daily free game sections. */
interface DfgRewardsUseCase {
    suspend operator fun invoke(): List<CasinoSectionModel>
}
