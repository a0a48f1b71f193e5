package com.velnedex.ballybet.core.ui.webview

import keyvalue.KeyValueStorage
import Kc.DefaultValues
import login.LoginStorage
import app.settings.ConstantProvider
import V7.CurrencyConfigurationManager
import com.velnedex.ballybet.features.configuration.model.Environment
import app.messaging3.MicroAppConfig
import app.webview2.AwaitableAction

class WebViewDataMapperImpl(
    private val storage: KeyValueStorage,
    private val loginStorage: LoginStorage,
    private val constantProvider: ConstantProvider,
    private val currencyConfigurationManager: CurrencyConfigurationManager,
) : AwaitableAction {
    override suspend fun getMicroAppConfig(): MicroAppConfig {
        // The nullable cast gives null when nothing is stored, but a stored value of another type
        // throws ClassCastException.
        val environment = storage.get("environment") as Environment?
        val apiToken = loginStorage.apiToken()
        val memberInfo = loginStorage.memberInfo()
        // loggedIn is true only with memberInfo; userToken falls back to apiToken, then empty
        // string; missing environment yields empty strings and memberId 0.
        MicroAppConfig(
            loggedIn = memberInfo != null,
            userToken = memberInfo?.userToken ?: apiToken ?: "",
            memberId = memberInfo?.memberId ?: 0,
            websiteName = environment?.websiteName ?: "",
            projectId = environment?.baseUrl ?: "",
            baseUrl = environment?.paymentsUrl ?: "",
            sessionId = apiToken ?: "",
            partnerId = constantProvider.partnerId().toString(),
            currencyIso = currencyConfigurationManager.currentCurrency()?.isoCode() ?: DefaultValues.CURRENCY_ISO
        ).let {
            return it
        }
    }
}
