package casino.sdk.adapter

import sdk.SharedSdk

/** A game's information page, its rules and the help pages are on the environment's casino server. */
class SharedSdkGameInfoUrlsProvider(private val sdk: SharedSdk) : GameInfoUrlsProvider {
    override fun url(): String = sdk.config.baseUrl()

    override fun rulesUrl(): String = sdk.config.baseUrl()

    override fun helpUrl(): String = sdk.config.baseUrl()
}
