/*
 * Turns the shared remote config response into the app's RemoteConfig. It copies the payment URL
 * and the feature switches as they are, and maps each country to a CountryOption whose currencies
 * are ordered by CurrencyComparator. A null nationalities list stays null instead of becoming
 * empty.
 */
package remoteconfig

import app.remote.config.SharedConfigResponse
import configmodel.CountryOption
import configmodel.RemoteConfig
import configmodel.RemoteCountryConfig

internal class RemoteSharedConfigMapper : RemoteConfigMapper {
    override fun map(remoteSharedConfig: SharedConfigResponse): RemoteConfig {
        return RemoteConfig(
            paymentLobbyUrl = remoteSharedConfig.paymentLobbyUrl,
            countries = remoteSharedConfig.countryList.map { country ->
                CountryOption(
                    name = country.name,
                    code = country.value,
                    supportedCurrency = country.supportedCurrencies.sortedWith(CurrencyComparator())
                )
            },
            supportedNationalities = remoteSharedConfig.nationalities?.map { countryConfig ->
                RemoteCountryConfig(name = countryConfig.name, isoCode = countryConfig.isoCode)
            },

            isRafEnabled = remoteSharedConfig.isRafEnabled,
            isPromoEnabled = remoteSharedConfig.isPromoEnabled,
        )
    }

}
