package mfe.api

import app.model.payload.MfeConfiguration
import com.google.gson.JsonObject

/** Builds the script that starts a micro-app once its wrapper page has loaded. */
interface MfeInitScriptProvider {
    fun buildUrlVarsMessage(config: MfeConfiguration, startingData: JsonObject, extraVars: JsonObject?): String
}
