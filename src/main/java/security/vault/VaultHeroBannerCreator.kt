package security.vault

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/** The vault's hero banner, from the vault's data. */
class VaultHeroBannerCreator(private val vaultApi: VaultApi) {
    suspend fun execute(): CasinoSectionModel = vaultApi.loadVaultData()
}
