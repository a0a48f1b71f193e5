package security.vault

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel

/** The vault's data: its hero banner section (VaultRepository). */
interface VaultApi {
    suspend fun loadVaultData(): CasinoSectionModel
}
