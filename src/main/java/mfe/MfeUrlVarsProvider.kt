/*
 * Builds the script call that hands the page its start-up variables: configuration fields, the
 * starting data and optional extra vars go into one MfeUrlVars object, which Gson serialises to
 * JSON and which is then wrapped in a setUrlVars call.
 */
package mfe

import app.model.payload.MfeConfiguration
import app.model.payload.MfeUrlVars
import com.google.gson.Gson
import com.google.gson.JsonObject
import logging.Logger
import mfe.api.MfeInitScriptProvider

class MfeUrlVarsProvider(
    private val gson: Gson,
) : MfeInitScriptProvider {

    override fun buildUrlVarsMessage(
        config: MfeConfiguration,
        startingData: JsonObject,
        extraVars: JsonObject?
    ): String {
        // propositionId stays null when memberId is 0, so a member id of 0 is never sent;
        // proposition fills brand, theme and history alike, and platform is always "android".
        val message = gson.toJson(
            MfeUrlVars(
                cdnHost = config.manifestPath,
                propositionId = config.memberId.takeIf { it != 0 },
                userId = config.gamingToken,
                genericHost = config.channel,
                brand = config.proposition,
                platform = "android",
                territory = config.jurisdiction,
                marketingOptIn = config.cookieConsent,
                startingPage = startingData,
                theme = config.proposition,
                history = config.proposition,
                experiments = extraVars,
                structuredLogCurrencyCode = config.currencyIso,
                structuredLogLanguageTag = config.locale,
            ),
            MfeUrlVars::class.java,
        )
        Logger.debug("INIT MFE setUrlVars($message)")
        return "setUrlVars($message)"
    }
}
