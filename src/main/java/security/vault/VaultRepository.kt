/*
 * Serves vault data as a casino section model by delegating to the data source's loadSecondary
 * call.
 */
package security.vault

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import vaultdata.DfgRewardsDataSourceImpl

class VaultRepository(
    private val vaultDataSource: DfgRewardsDataSourceImpl,
) : VaultApi {
    override suspend fun loadVaultData(): CasinoSectionModel = vaultDataSource.loadSecondary()
}
