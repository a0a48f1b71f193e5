package app.model.payload

import com.google.gson.JsonObject

/** The variables handed to a micro-app's setUrlVars call, serialised as they are named. */
data class MfeUrlVars(
    val cdnHost: String,
    val propositionId: Int?,
    val userId: String,
    val genericHost: String,
    val brand: String,
    val platform: String,
    val territory: String,
    val marketingOptIn: Map<String, Any?>,
    val startingPage: JsonObject,
    val theme: String,
    val history: String,
    val experiments: JsonObject?,
    val structuredLogCurrencyCode: String,
    val structuredLogLanguageTag: String,
)
