package security.vault

import casino.CasinoSectionModel
import app.async.SuspendRequests

class VaultRepository(
    private val vaultDataSource: SuspendRequests,
) : VaultApi {
    /**
     * Vault data is the data source's secondary load, returned unchanged.
     */
    override suspend fun loadVaultData(): CasinoSectionModel = vaultDataSource.loadSecondary()
}
