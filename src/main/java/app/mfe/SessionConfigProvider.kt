/*
 * Builds a fresh SessionInfo snapshot on each read from login storage, shared storage, request
 * headers and the selected currency.
 */
package app.mfe

import defaults.DefaultValues
import login.LoginStorage
import storage.SharedStorageProvider
import config.source.SessionConfigSource
import app.model.payload.SessionInfo
import app.attribution.HeadersProvider
import config.provider.ConfigRepository as CurrencyConfiguration

class SessionConfigProvider(
    private val sharedStorageProvider: SharedStorageProvider,
    private val loginStorage: LoginStorage,
    private val headersProvider: HeadersProvider,
    private val currencyConfiguration: CurrencyConfiguration
) : SessionConfigSource {

    override val sessionInfo: SessionInfo
        get() {

            val member = loginStorage.memberData

            // With no logged-in member, the id falls back to 0 and the name to an empty string.
            val userId = member?.id ?: 0
            val userName = member?.name ?: ""
            val environmentData = sharedStorageProvider.getJsonMap()
            val headers = headersProvider.getRestUserAgent()
            // A selected code such as "usd" becomes "USD"; with no selected currency or code,
            // DefaultValues.currency is used.
            val currency = currencyConfiguration.selectedCurrency?.code?.uppercase() ?: DefaultValues.currency
            return SessionInfo(userId, userName, environmentData, headers, currency)
        }
}
