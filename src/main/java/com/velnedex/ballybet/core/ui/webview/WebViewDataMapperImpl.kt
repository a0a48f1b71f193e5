package com.velnedex.ballybet.core.ui.webview

import keyvalue.KeyValueStorage
import login.LoginStorage
import app.settings.ConstantProvider
import config.provider.ConfigRepository as CurrencyConfigurationManager
import com.velnedex.ballybet.features.configuration.model.Environment
import app.messaging3.MicroAppConfig
import data.WebViewDataMapper
import defaults.DefaultValues

class WebViewDataMapperImpl(
    private val storage: KeyValueStorage,
    private val loginStorage: LoginStorage,
    private val constantProvider: ConstantProvider,
    private val currencyConfigurationManager: CurrencyConfigurationManager,
) : WebViewDataMapper {
    override suspend fun getMicroAppConfig(): MicroAppConfig {
        // The nullable cast gives null when nothing is stored, but a stored value of another type
        // throws ClassCastException.
        val environment = storage.get("environment") as Environment?
        val apiToken = loginStorage.jwtToken
        val memberInfo = loginStorage.memberData
        // isLoggedIn is true only with member data; the token falls back to the API token, then an
        // empty string; a missing environment yields empty strings and memberId 0; without a chosen
        // currency, the default one.
        return MicroAppConfig(
            isLoggedIn = memberInfo != null,
            gamingToken = memberInfo?.thirdPartyToken ?: apiToken ?: "",
            memberId = memberInfo?.id ?: 0,
            siteName = environment?.websiteName ?: "",
            baseUrl = environment?.baseUrl ?: "",
            paymentsUrl = environment?.paymentsUrl ?: "",
            sessionId = apiToken ?: "",
            partnerId = constantProvider.partnerId(),
            currencyIso = currencyConfigurationManager.selectedCurrency?.code ?: DefaultValues.currency
        )
    }
}
